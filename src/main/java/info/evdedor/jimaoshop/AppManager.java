/*
 * Keeps a process-wide stack of live activities so the app can close them all at once.
 * BaseActivity pushes each screen in onCreate and removes it in onDestroy. finishAllActivity
 * finishes every entry still present and then empties the stack.
 */
package info.evdedor.jimaoshop;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	/**
	 * Static and created only by the first addActivity, so the remove and finish methods check it
	 * for null first.
	 */
	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 结束指定的Activity，并把它移出堆栈
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			if (activityStack != null) {
				activityStack.remove(activity);
			}
			// An activity that is already finishing is not asked to finish a second time.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 把Activity移出堆栈，不结束它（BaseActivity 在 onDestroy 里调用，旋转屏幕时也是如此）
	 */
	public void removeActivity(Activity activity) {
		if (activityStack != null) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		// A copy is walked, because each finished activity leaves the stack from its own onDestroy.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出应用程序：结束所有Activity。进程不被结束。
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
