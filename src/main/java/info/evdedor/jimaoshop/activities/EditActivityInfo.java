/*
 * Edits a shop advertisement held in one ShopActivity model. onCreate loads an existing record, or
 * starts a new one, from Intent extras; the form mirrors the model's fields, and every edit,
 * dialog result, upload and server reply writes back into that same object. Point and limit fields
 * feed calcPoints, which recomputes the total cost on each change. Date pickers, picture pick,
 * camera and crop, and the range screen run through dialogs and onActivityResult. Network calls
 * run on plain threads and report back through Handlers created on the main thread. Preview and
 * publish both save a draft first and go on only after a successful save has stored the server's
 * Id.
 */
package info.evdedor.jimaoshop.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.ImageUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.jimaoshop.widgets.SlideUpSpinner;
import info.evdedor.sdk.models.ActivityCenterPoint;
import info.evdedor.sdk.models.ActivityColumn;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.CommonImageAttachment;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 编辑活动信息的主页面
 */
public class EditActivityInfo extends BaseActivity {
    /**
     * Fields are filled by ButterKnife.inject in onCreate. letClickLimit is multiplied with
     * letClickPoints in calcPoints.
     */
    @InjectView(R.id.letClickLimit)
    LabeledEditText letClickLimit;

    @InjectView(R.id.letDescription)
    LabeledEditText letDescription;

    @InjectView(R.id.btnSetSignupDeadline)
    Button btnSetSignupDeadline;

    @InjectView(R.id.letPresentLimit)
    LabeledEditText letPresentLimit;

    @InjectView(R.id.btnToogleSignupAndPresent)
    Button btnToggleSignupAndPresent;

    @InjectView(R.id.btnAddPic)
    Button btnAddPic;

    @InjectView(R.id.letClick)
    LabeledEditText letClickPoints;

    @InjectView(R.id.letPresent)
    LabeledEditText letPresentPoints;

    @InjectView(R.id.letTitle)
    LabeledEditText letTitle;

    @InjectView(R.id.btnPointsProportion)
    Button btnPointsProportion;

    @InjectView(R.id.llPicHolder)
    LinearLayout llPicHolder;

    @InjectView(R.id.letSignup)
    LabeledEditText letSignupPoints;

    @InjectView(R.id.letSignupLimit)
    LabeledEditText letSignupLimit;

    @InjectView(R.id.llSetRange)
    LinearLayout llSetRange;

    @InjectView(R.id.btnSetTimeRange)
    Button btnSetTimeRange;

    @InjectView(R.id.btnPublish)
    Button btnPublish;

    @InjectView(R.id.btnSetPresentDeadline)
    Button btnSetPresentDeadline;

    /** 是否已经展开报名到店积分配置 */
    private boolean isSignupConfigOpen = false;
    /** 图片来源选项 */
    private List<Object> picFroms = new ArrayList<Object>();
    /** 日历选择 */
    private CalendarPickerView calendar;
    /** 日历可选的最晚日期 */
    private Calendar nextYear;
    private Calendar lastYear;
    /**
     * Built on the first back press of an unsaved ad and reused on later ones.
     */
    private AlertDialog backpressDialog;
    /**
     * Comes from the adType extra, default 1, and is copied into the model's AcType in initViews.
     */
    private int activityType;
    /**
     * Required: onCreate reads its Name and calcPoints reads its three tax rates, so the
     * activityColumn extra must be present.
     */
    private ActivityColumn column;
    /**
     * The single model that the form, dialogs, uploads and server replies all write into. An Id of
     * 0 means no save has succeeded yet.
     */
    private ShopActivity activity;
    private long shopId;
    private File cropPicFile;
    private Uri origUri;
    private String cropPicPath;
    private String oriPicPath;
    /**
     * Written by uploadPic's background thread, then shown by addPic on the main thread for a
     * freshly uploaded picture, which has no URL.
     */
    private Bitmap picBitmap;
    /**
     * Created lazily on the first addBanner click.
     */
    private SlideUpSpinner picFromSpinner;
    private BitmapManager bitmapManager;
    /**
     * Evaluated once, when the class loads.
     */
    private final static String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Evdedor/Pics";
    /**
     * ASPECT_X to ASPECT_Y is the 4:3 crop ratio. It matches the 400 by 300 pixel crop size and
     * the 72 by 54 dp thumbnails in addPic.
     */
    private static final int ASPECT_X = 4;
    private static final int ASPECT_Y = 3;//横向宽图片
    private static final int CROP_X = 400;//裁剪宽度
    private static final int CROP_Y = 300;//裁剪高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity_info);
        // inject must run before initViews, which reads the injected fields. It also registers the
        // text watchers, so the setText calls in initViews already trigger calcPoints and
        // onTitleTextChange.
        ButterKnife.inject(this);

        bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(),
                R.drawable.thumbnail));
        // nextYear sets the latest selectable day in every calendar dialog: one year after this
        // screen was created.
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        // shopId defaults to 0 and adType to 1 when missing. The ad extra is optional, but
        // column.Name below needs activityColumn.
        shopId = getIntent().getLongExtra("shopId", 0);
        activityType = getIntent().getIntExtra("adType", 1);
        column = (ActivityColumn) (getIntent().getSerializableExtra("activityColumn"));
        activity = (ShopActivity) (getIntent().getSerializableExtra("ad"));
        actionBar.setTitle("发布广告 " + column.Name);

        initViews();
    }

    /**
     * Fills the form from the model. Column, shop id, type and column id are overwritten from the
     * extras even for an existing ad. Each number is shown only when above zero, so a 0 leaves the
     * field empty rather than showing 0.
     */
    private void initViews() {
        if (activity == null)
            activity = new ShopActivity();
        activity.Column = column;
        activity.CorrelationId = shopId;     //加载当前店铺的ID
        activity.AcType = activityType;
        activity.ColumnId = column.Id;

        // Only an ad that has been saved (Id above 0) can have images to fetch.
        if (activity.Id > 0) {
            loadImages(activity.Id);
        }
        if (activity.Title != null) {
            letTitle.setText(activity.Title);
        }
        if (activity.Description != null) {
            letDescription.setText(activity.Description);
        }
        if (activity.Click > 0) {
            letClickPoints.setText(String.valueOf(activity.Click));
        }
        if (activity.ClickLimit > 0) {
            letClickLimit.setText(String.valueOf(activity.ClickLimit));
        }
        if ((activity.StartTime != null) && (activity.EndTime != null)) {
            btnSetTimeRange.setText(StringUtils.timeFormat(activity.StartTime, "yyyy-MM-dd")
                    + " 至 " + StringUtils.timeFormat(activity.EndTime, "yyyy-MM-dd"));
        }

        // CanSubscribe shows or hides the signup and present sections together. isSignupConfigOpen
        // is set to match, so the first toggle click goes the right way.
        if (!activity.CanSubscribe) {
            findViewById(R.id.llSignupPoints).setVisibility(View.GONE);
            findViewById(R.id.llPresentPoints).setVisibility(View.GONE);
            btnToggleSignupAndPresent.setText("↓点开设置报名到店");
            isSignupConfigOpen = false;
        }
        else {
            findViewById(R.id.llSignupPoints).setVisibility(View.VISIBLE);
            findViewById(R.id.llPresentPoints).setVisibility(View.VISIBLE);
            btnToggleSignupAndPresent.setText("↑收起取消报名到店");
            isSignupConfigOpen = true;
            // Each setText here fires onLetTextPoints. While only one field of a pair is filled,
            // calcPoints leaves the loaded model values alone, because it copies a pair only when
            // both texts are non-empty.
            if (activity.Subscribe > 0) {
                letSignupPoints.setText(String.valueOf(activity.Subscribe));
            }
            if (activity.SubscribeLimit > 0) {
                letSignupLimit.setText(String.valueOf(activity.SubscribeLimit));
            }
            if (activity.SignupDeadline != null) {
                btnSetSignupDeadline.setText(StringUtils.timeFormat(activity.SignupDeadline,
                        "yyyy-MM-dd"));
            }
            if (activity.Come > 0) {
                letPresentPoints.setText(String.valueOf(activity.Come));
            }
            if (activity.ComeLimit > 0) {
                letPresentLimit.setText(String.valueOf(activity.ComeLimit));
            }
            if (activity.PresentDeadline != null) {
                btnSetPresentDeadline.setText(StringUtils.timeFormat(activity.PresentDeadline,
                        "yyyy-MM-dd"));
            }
        }

        // Covers the case where no setText ran above, so the cost label and InvestmentMoney are
        // still computed; for a new ad the total is 0.
        calcPoints();
    }

    @OnTextChanged(R.id.letTitle)
    public void onTitleTextChange() {
        // Limits the title to 18 characters. For 20 typed characters it shows a toast and sets the
        // first 18. That setText fires the watcher again, which now sees 18 characters and stops,
        // so there is no loop.
        String title = letTitle.getText().toString();
        if (!StringUtils.isEmpty(title)) {
            if (title.length() > 18) {
                ToastUtils.show(this, "标题过长");
                letTitle.setText(title.substring(0, 18));
            }
        }
    }

    /** 设置范围 */
    @OnClick(R.id.btnSetRange)
    public void showSetRange() {
        // Starts the range screen with the model and column under request code 8. onActivityResult
        // handles that code by merging community ids and a center point back into activity.
        Intent intent = new Intent(this, EditActivityRange.class);
        intent.putExtra("ad", activity);
         intent.putExtra("activityColumn",column);
        startActivityForResult(intent, 8);
    }

    /** 收起展开报名到店设置框 */
    @OnClick(R.id.btnToogleSignupAndPresent)
    public void toggleSignupConfig() {
        // On closing, the model is cleared before the inputs. calcPoints copies a pair only when
        // both texts are filled, so empty text alone would not zero Subscribe or Come. Because
        // CanSubscribe is already false, the watchers fired by these setText calls skip the signup
        // and present branch.
        if (isSignupConfigOpen) {
            findViewById(R.id.llSignupPoints).setVisibility(View.GONE);
            findViewById(R.id.llPresentPoints).setVisibility(View.GONE);
            btnToggleSignupAndPresent.setText("↓点开设置报名到店");
            activity.CanSubscribe = false;
            activity.Subscribe = 0;
            activity.SubscribeLimit = 0;
            activity.SignupDeadline = null;

            letSignupPoints.setText("");
            letSignupLimit.setText("");
            activity.CanCome = false;
            activity.Come = 0;
            activity.ComeLimit = 0;
            activity.PresentDeadline = null;
            letPresentPoints.setText("");
            letPresentLimit.setText("");
        }
        else {
            // Opening only sets the flags. The sums add nothing for signup or present until both
            // fields of a pair hold numbers.
            findViewById(R.id.llSignupPoints).setVisibility(View.VISIBLE);
            findViewById(R.id.llPresentPoints).setVisibility(View.VISIBLE);
            btnToggleSignupAndPresent.setText("↑收起取消报名到店");
            activity.CanSubscribe = true;
            activity.CanCome = true;
        }
        // Flipped after the branches, so each branch tests the state from before the click.
        isSignupConfigOpen = !isSignupConfigOpen;
        // Recomputes the total, since the signup and present costs have just joined or left it.
        calcPoints();
    }

    /**
     * Shows a range picker whose OK button runs onClickListener. The picker is stored in calendar
     * so that listener can read the selection. With both dates given, both are preselected, and
     * the earliest selectable day is the earlier of now and startDate, so a stored start in the
     * past stays reachable. Otherwise the picker opens at today with nothing selected. The latest
     * selectable day is nextYear.
     */
    private void showCalendarDialog(String title, Date startDate, Date endDate,
            DialogInterface.OnClickListener onClickListener) {
        final CalendarPickerView calendarDialogView = (CalendarPickerView) getLayoutInflater()
                .inflate(R.layout.time_picker_dialog, null, false);
        calendar = (CalendarPickerView) calendarDialogView.findViewById(R.id.calendar_view);
        AlertDialog calendarDialog = new AlertDialog.Builder(this)
                .setView(calendarDialogView)
                .setTitle(title)
                .setPositiveButton("确定", onClickListener).create();
        calendarDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The picker's fixDialogDimens is called once the dialog is showing, so the picker
                // lays out inside the dialog window.
                calendarDialogView.fixDialogDimens();
            }
        });
        calendar.setDecorators(Collections.<CalendarCellDecorator> emptyList());
        Date now = new Date();
        List<Date> dates = new ArrayList<Date>();
        if ((startDate != null) && (endDate != null)) {
            if (startDate.before(now)) {
                now = startDate;
            }
            dates.add(startDate);
            dates.add(endDate);
        }
        calendar.init(now, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);

        calendarDialog.show();
    }

    /**
     * Same dialog in single-selection mode. A preselected date in the past moves the earliest
     * selectable day back to that date, so a deadline stored as last week stays shown and
     * selected.
     */
    private void showCalendarDialog(String title, Date selectedDate,
            DialogInterface.OnClickListener onClickListener) {
        final CalendarPickerView calendarDialogView = (CalendarPickerView) getLayoutInflater()
                .inflate(R.layout.time_picker_dialog, null, false);
        calendar = (CalendarPickerView) calendarDialogView.findViewById(R.id.calendar_view);
        AlertDialog calendarDialog = new AlertDialog.Builder(this)
                .setView(calendarDialogView)
                .setTitle(title)
                .setPositiveButton("确定", onClickListener).create();
        calendarDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                calendarDialogView.fixDialogDimens();
            }
        });
        calendar.setDecorators(Collections.<CalendarCellDecorator> emptyList());
        if (selectedDate != null) {
            Date now = new Date();
            if (selectedDate.before(now)) {
                now = selectedDate;
            }
            calendar.init(now, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withSelectedDate(selectedDate);
        }
        else
            calendar.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
        calendarDialog.show();
    }

    /** 时间范围选择 */
    @OnClick(R.id.btnSetTimeRange)
    public void selectStartTimeAndEndTime() {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the picker that showCalendarDialog stored. Fewer than two selected dates,
                // which includes a single tapped day, is rejected with a toast. Otherwise the
                // first and last entries become StartTime and EndTime.
                List<Date> selectDates = calendar.getSelectedDates();
                if ((selectDates == null) || (selectDates.size() < 2)) {
                    ToastUtils.show(EditActivityInfo.this, "无效的时间范围");
                    return;
                }
                activity.StartTime = selectDates.get(0);
                activity.EndTime = selectDates.get(selectDates.size() - 1);
                btnSetTimeRange.setText(StringUtils.timeFormat(activity.StartTime, "yyyy-MM-dd")
                        + "至" + StringUtils.timeFormat(activity.EndTime, "yyyy-MM-dd"));
                dialog.dismiss();
            }
        };
        // When both StartTime and EndTime are already set, they preselect the range.
        showCalendarDialog("选择广告发布日期范围", activity.StartTime, activity.EndTime, onClickListener);
    }

    /** 报名截止时间设置 */
    @OnClick(R.id.btnSetSignupDeadline)
    public void setSignupDeadline() {
        // The ad's run must be set first, because the chosen deadline is checked against
        // StartTime.
        if ((activity.StartTime == null) || (activity.EndTime == null)) {
            ToastUtils.show(this, "请先设置广告投放时长");
            return;
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Date selectDate = calendar.getSelectedDate();
                if (selectDate == null) {
                    ToastUtils.show(EditActivityInfo.this, "请选择报名截止时间");
                    return;
                }
                // The deadline must fall on or after StartTime and on or before any
                // PresentDeadline. For a start on the 10th and a present deadline on the 20th,
                // picking the 25th is rejected. A rejected pick leaves SignupDeadline unchanged.
                if ((activity.StartTime != null) && activity.StartTime.after(selectDate)) {
                    ToastUtils.show(EditActivityInfo.this, "报名截止时间不能早于广告开始时间", Toast.LENGTH_LONG);
                    return;
                }
                if ((activity.PresentDeadline != null) && activity.PresentDeadline.before(selectDate)) {
                    ToastUtils.show(EditActivityInfo.this, "报名截止时间不能晚于到店截止时间", Toast.LENGTH_LONG);
                    return;
                }
                activity.SignupDeadline = selectDate;
                btnSetSignupDeadline.setText(StringUtils.timeFormat(activity.SignupDeadline,
                        "yyyy-MM-dd"));
                dialog.dismiss();
            }
        };
        showCalendarDialog("请选择报名截止时间", activity.SignupDeadline, onClickListener);
    }

    @OnClick(R.id.btnSetPresentDeadline)
    public void setPresentDeadline() {
        if ((activity.StartTime == null) || (activity.EndTime == null)) {
            ToastUtils.show(this, "请先设置广告投放时长");
            return;
        }

        // The present deadline is checked against the signup deadline, so a signup deadline is
        // required first.
        if (activity.SignupDeadline == null) {
            ToastUtils.show(this, "请先设置报名截止时间");
            return;
        }

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Date selectDate = calendar.getSelectedDate();
                if (selectDate == null) {
                    ToastUtils.show(EditActivityInfo.this, "请选择到店截止时间");
                    return;
                }
                // Accepted only on or after both StartTime and SignupDeadline. An equal date
                // passes, because after() is false for equal times.
                if ((activity.StartTime != null) && activity.StartTime.after(selectDate)) {
                    ToastUtils.show(EditActivityInfo.this, "到店截止时间不能早于广告开始时间", Toast.LENGTH_LONG);
                    return;
                }
                if ((activity.SignupDeadline != null)
                        && activity.SignupDeadline.after(selectDate)) {
                    ToastUtils.show(EditActivityInfo.this, "到店截止时间不能早于报名截止时间", Toast.LENGTH_LONG);
                    return;
                }
                activity.PresentDeadline = selectDate;
                btnSetPresentDeadline.setText(StringUtils.timeFormat(activity.PresentDeadline,
                        "yyyy-MM-dd"));
                dialog.dismiss();
            }
        };
        showCalendarDialog("请选择到店截止时间", activity.PresentDeadline, onClickListener);
    }

    /**
     * Recomputes the expected cost into InvestmentMoney and the btnPointsProportion label. Each
     * pair of points and limit is copied into the model only when both texts are non-empty;
     * otherwise the model keeps its last values. Each part costs points times limit, plus that
     * total times the column's tax rate.
     */
    private void calcPoints() {
        int sum = 0;

        String clickPoints = letClickPoints.getText().toString();
        String clickLimit = letClickLimit.getText().toString();
        if ((!StringUtils.isEmpty(clickPoints)) && (!StringUtils.isEmpty(clickLimit))) {
            activity.Click = Integer.parseInt(clickPoints);
            activity.ClickLimit = Integer.parseInt(clickLimit);
        }
        // Example: Click 2 and ClickLimit 100 give 200. A ClickTaxRate of 0.15 adds (int)30.0 =
        // 30, so the click part is 230.
        int clickTotal = activity.Click * activity.ClickLimit;
        // The int cast drops the fraction: a total of 10 at rate 0.15 adds 1, not 1.5.
        int clickTax = (int)(clickTotal*column.ClickTaxRate);
        sum += clickTotal + clickTax;

        // Signup and present costs count only while CanSubscribe is set, and CanCome is set here
        // to follow it.
        if (activity.CanSubscribe) {
            String signupPoints = letSignupPoints.getText().toString();
            String signupLimit = letSignupLimit.getText().toString();
            if ((!StringUtils.isEmpty(signupPoints)) && (!StringUtils.isEmpty(signupLimit))) {
                activity.Subscribe = Integer.parseInt(signupPoints);
                activity.SubscribeLimit = Integer.parseInt(signupLimit);
            }
            int signupTotal = activity.Subscribe * activity.SubscribeLimit;
            int signupTax = (int)(signupTotal*column.SignupTaxRate);
            sum += signupTotal + signupTax;

            activity.CanCome = true;
            String presentPoints = letPresentPoints.getText().toString();
            String presentLimit = letPresentLimit.getText().toString();
            if ((!StringUtils.isEmpty(presentPoints)) && (!StringUtils.isEmpty(presentLimit))) {
                activity.Come = Integer.parseInt(presentPoints);
                activity.ComeLimit = Integer.parseInt(presentLimit);
            }
            int presentTotal = activity.Come * activity.ComeLimit;
            int presentTax = (int)(presentTotal*column.PresentTaxRate);
            sum += presentTotal + presentTax;
        }
        else {
            activity.CanCome = false;
        }

        // In the example above, with clicks alone, the sum is 230. The label shows the same value.
        activity.InvestmentMoney = sum;
        btnPointsProportion.setText(String.format("预计消耗%s鸡毛", sum));
    }

    @OnTextChanged( { R.id.letClick, R.id.letClickLimit, R.id.letSignup,
            R.id.letSignupLimit, R.id.letPresent, R.id.letPresentLimit })
    public void onLetTextPoints() {
        // Runs on every text change in the six point and limit fields, so the total stays current
        // while typing.
        calcPoints();
    }

    /** 显示点数比例详情 */
    @OnClick(R.id.btnPointsProportion)
    public void showPointProportion() {
        // Passes the model and column, with the values as calcPoints last computed them.
        UIHelper.showEditActivityPointsProportion(this, activity, column);
    }

    /**
     * Fetches the ad's image attachments on a background thread. The Handler, created on the main
     * thread because initViews runs from onCreate, adds one thumbnail per result. A thrown call,
     * an unsuccessful result or an empty list adds nothing and shows no message. addPic inserts at
     * index 0, so results A, B, C appear in llPicHolder as C, B, A.
     */
    private void loadImages(final long adId) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != -1) {
                    ListResult<CommonImageAttachment> result = (ListResult<CommonImageAttachment>) msg.obj;
                    if ((!result.isSuccess()) || (result.getDatas() == null)
                            || (result.getDatas().size() == 0))
                        return;

                    for (CommonImageAttachment banner : result.getDatas()) {
                        addPic(banner.Id, banner.Url130);
                    }
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.getImageAttachments("AcImage", adId);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            };
        }.start();
    }

    /** 添加图片按钮点击 */
    @OnClick(R.id.btnAddPic)
    public void addBanner(Button btn) {
        // Nine or more children in llPicHolder stop the add with a toast.
        if (llPicHolder.getChildCount() >= 9) { // 验证图片数量
            ToastUtils.show(this, R.string.upload_num_limit);
            return;
        }
        else
            btnAddPic.setEnabled(true);

        // Pictures are written under external storage, so an unmounted card stops the add here.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断是否有内存卡
            ToastUtils.show(this, R.string.read_storage_card_fail);
            return;
        }

        File savedir = new File(FILE_SAVEPATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }

        // The timestamp goes down to the second and is shared by both names, giving yq_<stamp>.jpg
        // for the original and yq_crop_<stamp>.jpg for the crop.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timeStamp = simpleDateFormat.format(new Date());
        String origFileName = "yq_" + timeStamp + ".jpg";
        String cropFileName = "yq_crop_" + timeStamp + ".jpg";

        // Paths are fixed before the source is chosen, because the camera writes to origUri and
        // the crop result is saved to cropPicPath in onActivityResult.
        oriPicPath = FILE_SAVEPATH + "/" + origFileName;
        cropPicPath = FILE_SAVEPATH + "/" + cropFileName;
        cropPicFile = new File(cropPicPath);
        origUri = Uri.fromFile(new File(oriPicPath));

        // The chooser is built on the first click. Its option list picFroms is filled from
        // resources once, and the chooser is then told its data changed before it is shown.
        if (picFromSpinner != null)
            picFromSpinner.show(letTitle);
        else
            picFromSpinner = new SlideUpSpinner(this, R.string.select_images, picFroms, onPicFromClick());
        if (picFroms.isEmpty()) {
            picFroms.addAll(Arrays.asList(getResources().getStringArray(R.array.take_pic_from)));
            picFromSpinner.notifyDataSetChanged(this);
        }
        picFromSpinner.show(letTitle);
    }

    private AdapterView.OnItemClickListener onPicFromClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 starts a pick of a local image. Position 1 starts the camera, which
                // writes to the origUri set by addBanner.
                switch (position) {
                case 0: // 选择本地图片
                    UIHelper.startActionPickCrop(EditActivityInfo.this);
                    break;
                case 1: // 拍照
                    UIHelper.startActionCamera(EditActivityInfo.this, origUri);
                    break;

                default:
                    break;
                }
                // Any position, including ones without an action, closes the chooser.
                picFromSpinner.dismiss();
            }
        };
    }

    /**
     * Copies title and description from the form into the model before UIHelper checks it, so
     * validation sees the current text.
     */
    private boolean validate() {
        activity.Title = letTitle.getText().toString();
        activity.Description = letDescription.getText().toString();

        return UIHelper.validateActivity(this, activity);
    }

    /**
     * Saves the model as a draft on a background thread once validation passes; if it fails,
     * nothing happens, not even the progress dialog. On success the returned Id is stored, which
     * ends the unsaved warning in onBackPressed and gives doPublish and uploads an id, and then
     * onSuccessListener runs. With showMessage false, only failure messages are shown.
     */
    private void doSaveDraft(final OnSuccessListener onSuccessListener, final boolean showMessage) {
        if (!validate()) return;

        final ProgressDialog dialog = ProgressDialog.show(this, null, "正在保存", false);
        // Refreshes the point values and InvestmentMoney, so the draft carries the current totals.
        calcPoints();

        // Created on the main thread, so handleMessage can dismiss the dialog and touch views.
        // what is 0 when the call returned and -1 when it threw.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    ToastUtils.show(EditActivityInfo.this, R.string.operate_fail);
                }
                else {
                    SingleResult<ShopActivity> result = (SingleResult<ShopActivity>) msg.obj;
                    if (result == null) {
                        ToastUtils.show(EditActivityInfo.this, R.string.operate_fail);
                    }
                    else {
                        if (showMessage || !result.isSuccess()) {
                            ToastUtils.show(EditActivityInfo.this, result.getMessage());
                        }
                        if (result.isSuccess()) {
                            activity.Id = result.getData().Id;
                            if (onSuccessListener != null)
                                onSuccessListener.onSuccess();
                        }
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    msg.what = 0;
                    msg.obj = appContext.saveAdDraft(activity);
                } catch (Exception e) {
                    msg.what = -1;
                    e.printStackTrace();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Runs only after a successful save, so activity.Id holds the saved id. A successful submit
     * disables btnPublish, and the server message is shown either way.
     */
    private void doPublish() {
        final ProgressDialog dialog = ProgressDialog.show(this, null, "正在提交审核", false);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    ToastUtils.show(EditActivityInfo.this, R.string.operate_fail);
                }
                else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    if (result == null) {
                        ToastUtils.show(EditActivityInfo.this, R.string.operate_fail);
                    }
                    else {
                        if (result.isSuccess()) {
                            btnPublish.setEnabled(false);
                        }
                        ToastUtils.show(EditActivityInfo.this, result.getMessage());
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                Message msg = handler.obtainMessage();
                try {
                    msg.what = 0;
                    msg.obj = appContext.submitPublishApply(activity.Id);
                } catch (Exception e) {
                    msg.what = -1;
                    e.printStackTrace();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

    /** 预览 */
    @OnClick(R.id.btnPreview)
    public void preview() {
        // Saves silently first, so the detail screen shows the stored ad.
        doSaveDraft(new OnSuccessListener() {
            @Override
            public void onSuccess() {
                UIHelper.showShopActivityDetail(EditActivityInfo.this, activity);
            }
        }, false);
    }

    /** 保存草稿 */
    @OnClick(R.id.btnSaveDraft)
    public void saveDraft() {
        doSaveDraft(null, true);
    }

    /** 发布 */
    @OnClick(R.id.btnPublish)
    public void publishActivity() {
        // Publishing takes two steps: save, then submit only if the save succeeded.
        doSaveDraft(new OnSuccessListener() {
            @Override
            public void onSuccess() {
                doPublish();
            }
        }, false);
    }

    /**
     * Uploads the cropped file as an attachment of type picType for activity.Id. Before uploading,
     * the thread loads a 400 by 300 thumbnail of the crop into picBitmap, which addPic shows for
     * the new attachment because it passes no URL. The new id is appended to the comma-separated
     * ImageIds, so 12 becomes 12,15.
     */
    private void uploadPic(final String picType) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    ToastUtils.show(EditActivityInfo.this, R.string.upload_fail);
                }
                else {
                    SingleResult<Attachment> result = (SingleResult<Attachment>) msg.obj;
                    // The server message is shown whether the upload succeeded or not.
                    ToastUtils.show(EditActivityInfo.this, result.getMessage());
                    if (result.isSuccess()) {
                        if ((activity.ImageIds == null) || activity.ImageIds.isEmpty()) {
                            activity.ImageIds = Long.toString(result.getData().Id);
                        }
                        else {
                            activity.ImageIds += "," + Long.toString(result.getData().Id);
                        }

                        addPic(result.getData().Id, null);
                    }
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                if ((!StringUtils.isEmpty(cropPicPath)) && (cropPicFile.exists())) {
                    picBitmap = ImageUtils.loadImgThumbnail(cropPicPath, CROP_X, CROP_Y);
                }

                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.uploadAttachment(picType, activity.Id, cropPicFile);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            };
        }.start();
    }

    /**
     * Deletes the attachment on the server. Only on success is the thumbnail picHolder removed
     * from llPicHolder; a failure shows the server message and keeps the view.
     */
    private void deletePic(final long attachmentId, final View picHolder) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    ToastUtils.show(EditActivityInfo.this, R.string.operate_fail);
                }
                else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    if (!result.isSuccess()) {
                        ToastUtils.show(EditActivityInfo.this, result.getMessage());
                    }
                    else {
                        // The deleted id leaves ImageIds.
                        activity.ImageIds = StringUtils.removeId(activity.ImageIds, attachmentId);
                        try {
                            llPicHolder.removeView(picHolder);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.deleteAttachment(attachmentId);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            };
        }.start();
    }

    /**
     * Inserts a 72 by 54 dp thumbnail, 4:3 like the crop, at the front of llPicHolder with a 7 dp
     * right margin. Without a URL it shows picBitmap; with one, bitmapManager loads
     * AppConfig.SERVER_API plus the URL. A long press asks for confirmation, then calls deletePic
     * with this id and view.
     */
    private void addPic(final long picId, final String imageUrl) {
        ImageButton picView = (ImageButton) getLayoutInflater().inflate(R.layout.pic_thumbnail,
                null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIHelper.dip2px(this, 72.0), UIHelper.dip2px(this, 54.0));
        lp.setMargins(0, 0, UIHelper.dip2px(this, 7.0), 0);
        if (StringUtils.isEmpty(imageUrl))
            picView.setImageBitmap(picBitmap);
        else
            bitmapManager.loadBitmap(AppConfig.SERVER_API + imageUrl, picView);
        picView.setTag(picId);
        picView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EditActivityInfo.this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle(R.string.confirm_delete_image);
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deletePic(picId, v);
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                return true;
            }
        });
        llPicHolder.addView(picView, 0, lp);
    }

    @Override
    public void onBackPressed() {
        // An Id of 0 means no save has succeeded, so leaving would drop the edits. The dialog is
        // built once and reused. A saved ad leaves without asking, even if it was edited after the
        // save.
        if (activity.Id == 0) {
            if (backpressDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("内容尚未保存");
                builder.setMessage("您编辑的内容尚未保存，确定返回吗？");
                builder.setNegativeButton("丢弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        superBackPressed();
                    }
                });
                builder.setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        backpressDialog.dismiss();
                    }
                });
                backpressDialog = builder.create();
            }
            backpressDialog.show();
        }
        else
            superBackPressed();
    }

    /**
     * Gives the dialog's listener a way to the inherited back handling without re-entering this
     * override's unsaved check.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled pick, photo or crop leaves
        // everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0: // 从相册选择图片成功
                try {
                    Uri selectedImage = data.getData();
                    // The gallery URI is turned into a file path and replaces origUri, so the crop
                    // reads the chosen file rather than the camera path.
                    String filePath = UIHelper.getImageRealPath(this, selectedImage);
                    origUri = Uri.fromFile(new File(filePath));
                    UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: // 拍照成功
                // The camera wrote its photo to the origUri chosen in addBanner.
                UIHelper.startActionCrop(this, origUri, ASPECT_X, ASPECT_Y, CROP_X, CROP_Y);
                break;
            case 2: // 图片裁减
                try {
                    // The crop returns its bitmap in the "data" extra. It is written at quality
                    // 100 to cropPicPath, which uploadPic then reads.
                    ImageUtils.saveImageToSD(cropPicPath, (Bitmap) data.getParcelableExtra("data"), 100);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The upload comes after the save, so uploadPic reads the file just written to
                // cropPicPath.
                uploadPic("AcImage");
                break;
            case 8: // 设置广告范围
                try {
                    ShopActivity resultActivity = (ShopActivity)data.getSerializableExtra("ad");
                    // A missing or empty id list keeps the previous CommunityIds, and the row text
                    // then counts 0 communities.
                    int communityCount = 0;
                    if ((resultActivity.CommunityIds != null) && (!resultActivity.CommunityIds.isEmpty())) {
                        activity.CommunityIds = resultActivity.CommunityIds;
                        communityCount = activity.CommunityIds.size();
                    }
                    // Each returned center point is appended rather than replacing earlier ones.
                    // It gets a row in llSetRange whose button removes both the row and that point
                    // from the model.
                    final ActivityCenterPoint centerPoint = (ActivityCenterPoint)data.getSerializableExtra("centerPoint");
                    if (centerPoint != null) {
                        if (activity.CenterPoints == null) {
                            activity.CenterPoints = new ArrayList<ActivityCenterPoint>();
                        }
                        activity.CenterPoints.add(centerPoint);

                        // The row text is the point's name and the community count; five returned
                        // ids give a count of 5.
                        final LinearLayout centerPointView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.center_point, null);
                        ((TextView)centerPointView.findViewById(R.id.tv)).setText(
                                String.format("%1$s附近%2$s个小区", centerPoint.Name, communityCount));
                        ((ImageButton)centerPointView.findViewById(R.id.ib)).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        llSetRange.removeView(centerPointView);
                                        activity.CenterPoints.remove(centerPoint);
                                    }
                                });
                        llSetRange.addView(centerPointView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }
}
