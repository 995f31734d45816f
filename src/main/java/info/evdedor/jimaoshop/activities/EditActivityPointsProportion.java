/*
 * Shows a points breakdown for a shop activity. onCreate reads the activity and its column from
 * the intent extras. initViews copies the per-action points and limits into the fields. calcPoints
 * then derives each action's service charge and total, plus the overall sum shown on the button.
 * Both extras must be present, because both methods dereference them without checks.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.sdk.models.ActivityColumn;
import info.evdedor.sdk.models.ShopActivity;

public class EditActivityPointsProportion extends BaseActivity {
    @InjectView(R.id.btnTotal)
    Button btnTotal;
    @InjectView(R.id.letSignup)
    LabeledEditText letSignupPoints;
    @InjectView(R.id.letClickLimit)
    LabeledEditText letClickLimit;
    @InjectView(R.id.letPresentLimit)
    LabeledEditText letPresentLimit;
    @InjectView(R.id.letSignupServicePoints)
    LabeledEditText letSignupServicePoints;
    @InjectView(R.id.letPresentServicePoints)
    LabeledEditText letPresentServicePoints;
    @InjectView(R.id.letSignupLimit)
    LabeledEditText letSignupLimit;
    @InjectView(R.id.letClickServicePoints)
    LabeledEditText letClickServicePoints;
    @InjectView(R.id.letClickTotal)
    LabeledEditText letClickTotal;
    @InjectView(R.id.letPresent)
    LabeledEditText letPresentPoints;
    @InjectView(R.id.letClick)
    LabeledEditText letClickPoints;
    @InjectView(R.id.letSignupTotal)
    LabeledEditText letSignupTotal;
    @InjectView(R.id.letPresentTotal)
    LabeledEditText letPresentTotal;

    private ActivityColumn column;
    private ShopActivity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_activity_points_proportion);

        ButterKnife.inject(this);

        activity = (ShopActivity) getIntent().getSerializableExtra("activity");
        column = (ActivityColumn) getIntent().getSerializableExtra("column");
        initViews();
        calcPoints();
    }

    private void initViews() {
        letClickPoints.setText(String.valueOf(activity.Click));
        letClickLimit.setText(String.valueOf(activity.ClickLimit));
        letSignupPoints.setText(String.valueOf(activity.Subscribe));
        letSignupLimit.setText(String.valueOf(activity.SubscribeLimit));
        letPresentPoints.setText(String.valueOf(activity.Come));
        letPresentLimit.setText(String.valueOf(activity.ComeLimit));
    }

    /**
     * Each action row's total is points × limit plus a service charge at the column's rate for
     * that action. The sum of the row totals goes on the button.
     */
    private void calcPoints() {
        int totalPoints = 0;

        int subtotal = activity.Click * activity.ClickLimit;
        // The int cast truncates the charge. For example, points 3 and limit 50 give a subtotal of
        // 150; a rate of 0.05 gives 7.5, shown as 7, so the row total is 157.
        int service = (int) (subtotal * column.ClickTaxRate);
        totalPoints += subtotal + service;
        letClickServicePoints.setText(String.valueOf(service));
        letClickTotal.setText(String.valueOf(subtotal + service));

        // When CanSubscribe is false, the signup and present rows are neither added to the total
        // nor written, so they keep their layout text.
        if (activity.CanSubscribe) {
            subtotal = activity.Subscribe * activity.SubscribeLimit;
            service = (int) (subtotal * column.SignupTaxRate);
            totalPoints += subtotal + service;
            letSignupServicePoints.setText(String.valueOf(service));
            letSignupTotal.setText(String.valueOf(subtotal + service));

            subtotal = activity.Come * activity.ComeLimit;
            service = (int) (subtotal * column.PresentTaxRate);
            totalPoints += subtotal + service;
            letPresentServicePoints.setText(String.valueOf(service));
            letPresentTotal.setText(String.valueOf(subtotal + service));
        }

        btnTotal.setText(String.format("总计:%s鸡毛", totalPoints));
    }

    /**
     * Bound to btnOk. It only finishes; nothing from the fields is saved or returned to the
     * caller.
     */
    @OnClick(R.id.btnOk)
    public void close() {
        finish();
    }
}
