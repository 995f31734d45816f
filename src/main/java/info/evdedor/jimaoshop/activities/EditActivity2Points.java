/*
 * Edits three pairs of numbers on the ShopActivity passed in the "ad" extra: Click and ClickLimit,
 * then Subscribe/SubscribeLimit and Come/ComeLimit. The last two pairs are each gated by a
 * checkbox. initViews copies ad into the fields, then installs listeners that clear and enable or
 * disable the dependent fields and zero the matching values on ad. Changing the Subscribe box also
 * resets and enables or disables the Come box. doNext runs from the button or the menu item; it
 * checks the two required Click fields, writes every field back to ad, and sets InvestmentMoney to
 * the sum of value times limit.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.sdk.models.ShopActivity;

public class EditActivity2Points extends BaseActivity {
    private ShopActivity ad;
    @InjectView(R.id.cbSubscribe) CheckBox cbSubscribe;
    @InjectView(R.id.letClick) LabeledEditText letClick;
    @InjectView(R.id.letClickLimit) LabeledEditText letClickLimit;
    @InjectView(R.id.letComeLimit) LabeledEditText letComeLimit;
    @InjectView(R.id.letSubscribeLimit) LabeledEditText letSubscribeLimit;
    @InjectView(R.id.letCome) LabeledEditText letCome;
    @InjectView(R.id.letSubscribe) LabeledEditText letSubscribe;
    @InjectView(R.id.cbCome) CheckBox cbCome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ad_2_points);
        ButterKnife.inject(this);
        // This is null when the extra is absent; initViews then fills nothing and installs no
        // listeners.
        ad = (ShopActivity) getIntent().getSerializableExtra("ad");
        initViews();
    }

    private void initViews(){
        if (ad != null){
            UIHelper.setEditAdActionbarTitle(ad.AcType,actionBar);

            // Values of zero or below show as empty text rather than "0".
            letClick.setText(ad.Click > 0 ? String.valueOf(ad.Click) : "");
            letClickLimit.setText(ad.ClickLimit > 0 ? String.valueOf(ad.ClickLimit) : "");
            cbSubscribe.setChecked(ad.CanSubscribe);
            letSubscribe.setText(ad.Subscribe > 0 && ad.CanSubscribe ? String.valueOf(ad.Subscribe) : "");
            letSubscribe.setEnabled(ad.CanSubscribe);
            letSubscribeLimit.setText(ad.SubscribeLimit > 0 && ad.CanSubscribe ? String.valueOf(ad.SubscribeLimit) : "");
            letSubscribeLimit.setEnabled(ad.CanSubscribe);
            // The listener is attached after setChecked above, so loading the saved state does not
            // trigger this clearing.
            cbSubscribe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Every toggle empties both Subscribe fields and all Come inputs. ad.Subscribe
                    // values are zeroed only on uncheck, but ad.Come values are zeroed on every
                    // toggle.
                    letSubscribe.setText("");
                    letSubscribe.setEnabled(b);
                    letSubscribeLimit.setText("");
                    letSubscribeLimit.setEnabled(b);

                    if (!b){
                        ad.Subscribe = 0;
                        ad.SubscribeLimit = 0;
                    }

                    letCome.setText("");
                    letCome.setEnabled(b);
                    letComeLimit.setText("");
                    letComeLimit.setEnabled(b);
                    // If cbCome was checked, this fires its own listener with false, which clears
                    // the Come fields and zeroes ad.Come again.
                    cbCome.setChecked(false);
                    cbCome.setEnabled(b);

                    ad.Come = 0;
                    ad.ComeLimit = 0;
                }
            });

            // The initial Come state comes from ad.CanCome alone; only a later Subscribe toggle
            // links the two boxes.
            cbCome.setChecked(ad.CanCome);
            letCome.setText(ad.Come > 0 && ad.CanCome ? String.valueOf(ad.Come) : "");
            letCome.setEnabled(ad.CanCome);
            letComeLimit.setText(ad.ComeLimit > 0 && ad.CanCome ? String.valueOf(ad.ComeLimit) : "");
            letComeLimit.setEnabled(ad.CanCome);
            cbCome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    letCome.setText("");
                    letCome.setEnabled(b);
                    letComeLimit.setText("");
                    letComeLimit.setEnabled(b);

                    if (!b){
                        ad.Come = 0;
                        ad.ComeLimit = 0;
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_ad_2_points, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action bar item runs the same validation as the button.
            case R.id.actionNext:
                doNext();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnNext)
    public void doNext(){
        // Checks stop at the first failing field, so ad.Click may already be updated when
        // ClickLimit then fails.
        String click = letClick.getText().toString();

        if (StringUtils.isEmpty(click) || Integer.parseInt(click) < 1){
            ToastUtils.show(this, "点击送鸡毛数至少为1");
            return;
        } else {
            ad.Click = Integer.parseInt(click);
        }

        String clickLimit = letClickLimit.getText().toString();

        if (StringUtils.isEmpty(clickLimit) || Integer.parseInt(clickLimit) < 1){
            ToastUtils.show(this, "限点击至少为1");
            return;
        } else {
            ad.ClickLimit = Integer.parseInt(clickLimit);
        }

        ad.CanSubscribe = cbSubscribe.isChecked();

        // For these optional fields, empty text leaves ad's current value, which is either loaded
        // from the extra or zeroed by a checkbox listener.
        String subscribe = letSubscribe.getText().toString();
        if (!StringUtils.isEmpty(subscribe)){
            ad.Subscribe = Integer.parseInt(subscribe);
        }

        String subscribeLimit = letSubscribeLimit.getText().toString();
        if (!StringUtils.isEmpty(subscribeLimit)){
            ad.SubscribeLimit = Integer.parseInt(subscribeLimit);
        }

        ad.CanCome = cbCome.isChecked();

        String come = letCome.getText().toString();
        if (!StringUtils.isEmpty(come)){
            ad.Come = Integer.parseInt(come);
        }

        String comeLimit = letComeLimit.getText().toString();
        if (!StringUtils.isEmpty(comeLimit)){
            ad.ComeLimit = Integer.parseInt(comeLimit);
        }

        // For example, Click 2 with ClickLimit 100, Subscribe 5 with SubscribeLimit 10, and Come 0
        // give 2*100 + 5*10 + 0 = 250.
        ad.InvestmentMoney = ad.Click * ad.ClickLimit + ad.Subscribe * ad.SubscribeLimit + ad.Come * ad.ComeLimit;
    }
}
