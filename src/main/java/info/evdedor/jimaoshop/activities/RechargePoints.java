/*
 * Displays the recharge-points layout; it sets the content view and adds no other behavior.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;

import info.evdedor.jimaoshop.R;

public class RechargePoints extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_points);
	}
}
