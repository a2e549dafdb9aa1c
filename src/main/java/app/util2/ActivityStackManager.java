/*
 * Singleton that keeps the app's activities in a stack, newest last, so callers can find the top
 * one or finish many at once. Activities enter through push and leave through remove or the finish
 * methods. After register runs, retainOnFinish is true and the finish methods call finish without
 * taking entries off the stack.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.Stack;

public final class ActivityStackManager {
    private boolean retainOnFinish = false;
    private static ActivityStackManager instance;
    /**
     * Static, but created in the private constructor, so it exists only after getInstance has run
     * once.
     */
    private static Stack<Activity> activityStack;

    private ActivityStackManager() {
        activityStack = new Stack<>();
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null)
            instance = new ActivityStackManager();
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 销毁所有Activity
     */
    public void finishAll() {
        Iterator<Activity> iterator = activityStack.iterator();

        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
            // Removing through the iterator keeps the walk valid; removing through the stack
            // itself would throw ConcurrentModificationException.
            if (!retainOnFinish)
                iterator.remove();
        }

    }

    /**
     * 销毁除指定Activity
     */
    public void finishAllExcept(Activity exceptActivity) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Compared with equals; when exceptActivity is null, no entry matches and every
            // activity is finished.
            if (!activity.equals(exceptActivity)) {
                activity.finish();
                if (!retainOnFinish)
                    iterator.remove();
            }
        }
    }

    /**
     * 获取所有活动的Activity
     */
    public Stack<Activity> getActivities() {
        // Returns the live stack itself, so any change the caller makes acts on the manager's
        // state.
        return activityStack;
    }

    /**
     * 移除指定Activity
     */
    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 注册生命周期回调，之后由回调负责维护堆栈
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
        this.retainOnFinish = true;
    }

    /**
     * 获取当前显示的Activity
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) return null;
        // lastElement is the most recently pushed activity.
        return activityStack.lastElement();
    }

}
