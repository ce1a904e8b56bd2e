/*
 * A plain holder with no logic. instance is volatile, so a value set on one thread is seen by
 * others; callers cast delegate and activityStack to their real types.
 */
package delegate;

/**
 * Keeps the stack of created activities (BaseActivity.onCreate adds each one). With useDelegate
 * the stack lives in delegate (a SwitchableDelegate, as weak references), else in activityStack.
 */
public final class ActivityStackManager {
    public static volatile ActivityStackManager instance;
    public Object delegate;
    public boolean useDelegate;
    public Object activityStack;
}
