/*
 * Shows a small in-app notification card as a fragment and later removes it. onAttach stores the
 * activity and, only when mNotificationInfo is set, creates the handler, the two runnables and the
 * gesture detector. onCreateView inflates the card, fills it from the MiniInAppNotification
 * content and schedules mHideRunnable, and onResume schedules mShowRunnable. dismiss and the
 * static hideNotification both cancel the pending runnables, report the close to
 * NotificationTracker and remove the fragment. The shared mDestroyed flag keeps a later dismiss or
 * hideNotification call from tracking the close again.
 */
package notification;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenridor.invoices.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InAppNotificationFragment extends Fragment {
    public Activity mActivity;
    /**
     * Set by dismiss and hideNotification and cleared in onCreate; while it is true, both skip
     * their close steps and onStart removes the fragment.
     */
    public final AtomicBoolean mDestroyed = new AtomicBoolean();
    /**
     * Built in onAttach with this fragment and code 0, posted 10 s after the view is built, and
     * cancelled on close.
     */
    public SystemTrayAppearNotificationContent2 mHideRunnable;
    /**
     * Created in onAttach only when mNotificationInfo is set, so it stays null for a fragment
     * attached without content; onResume and dismiss check for that.
     */
    public Handler mHandler;
    /**
     * Value passed to NotificationTracker.trackClose when the card closes.
     */
    public int mNotificationId;
    public InAppNotification mNotification;
    /**
     * Must be set before the fragment attaches; when it is null, onAttach and onCreateView close
     * the fragment at once.
     */
    public NotificationInfo mNotificationInfo;
    public GestureDetector mOnDetector;
    /**
     * Built in onAttach with code 1, posted 500 ms after each resume, and cancelled on close.
     */
    public SystemTrayAppearNotificationContent2 mShowRunnable;
    public View mView;

    @Override // android.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mDestroyed.set(false);
    }

    @Override // android.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        if (this.mNotificationInfo == null) {
            // With no content there is nothing to show, so close now and skip creating the handler
            // and runnables.
            dismiss();
            return;
        }
        this.mHandler = new Handler();
        this.mHideRunnable = new SystemTrayAppearNotificationContent2(this, 0);
        this.mShowRunnable = new SystemTrayAppearNotificationContent2(this, 1);
        this.mOnDetector = new GestureDetector(activity, new ToggleBackendNotificationTask(this));
    }

    @Override // android.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.mNotificationInfo == null) {
            dismiss();
        } else {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            this.mView = layoutInflater.inflate(R.layout.com_mixpanel_android_activity_notification_mini, viewGroup, false);
            TextView textView = (TextView) this.mView.findViewById(R.id.com_mixpanel_android_notification_title);
            ImageView imageView = (ImageView) this.mView.findViewById(R.id.com_mixpanel_android_notification_image);
            // The content must be a MiniInAppNotification; any other type makes this cast throw
            // ClassCastException.
            MiniInAppNotification inAppNotification = (MiniInAppNotification) this.mNotificationInfo.content;
            textView.setText(inAppNotification.title);
            textView.setTextColor(inAppNotification.titleColor);
            imageView.setImageBitmap(inAppNotification.image);
            // 10000 ms, that is 10 seconds after the view is built.
            this.mHandler.postDelayed(this.mHideRunnable, 10000L);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(inAppNotification.backgroundColor);
            // densityDpi / 160 turns dp into pixels, so the radius is 7 dp: at 480 dpi, 3.0 × 7 =
            // 21 px.
            gradientDrawable.setCornerRadius((getActivity().getResources().getDisplayMetrics().densityDpi / 160.0f) * 7.0f);
            // The 2 dp stroke is truncated to whole pixels: at 420 dpi, 2.625 × 2 = 5.25 becomes 5
            // px.
            gradientDrawable.setStroke((int) ((getActivity().getResources().getDisplayMetrics().densityDpi / 160.0f) * 2.0f), inAppNotification.borderColor);
            this.mView.setBackground(gradientDrawable);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), this.mNotificationInfo.content.image);
            // SRC_ATOP colours only the image's non-transparent pixels; this drawable replaces the
            // plain bitmap set above.
            bitmapDrawable.setColorFilter(inAppNotification.imageTintColor, PorterDuff.Mode.SRC_ATOP);
            imageView.setImageDrawable(bitmapDrawable);
        }
        // Null when the content was missing, so no view is shown.
        return this.mView;
    }

    @Override // android.app.Fragment
    public final void onPause() {
        super.onPause();
        // Every pause closes the card through dismiss.
        dismiss();
    }

    @Override // android.app.Fragment
    public final void onResume() {
        super.onResume();
        if (this.mHandler != null) {
            // The handler is null when onAttach found no content, so nothing is scheduled then.
            this.mHandler.postDelayed(this.mShowRunnable, 500L);
        }
    }

    @Override // android.app.Fragment
    public final void onStart() {
        super.onStart();
        if (this.mDestroyed.get()) {
            // A fragment that was already closed is removed again when it restarts.
            this.mActivity.getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Closes the card without an animation; it can be called repeatedly, but only the first call
     * after onCreate does any work.
     */
    public final void dismiss() {
        if (!this.mDestroyed.get()) {
            if (this.mHandler != null) {
                this.mHandler.removeCallbacks(this.mHideRunnable);
                this.mHandler.removeCallbacks(this.mShowRunnable);
            }
            // The flag check above means the close is tracked only once.
            NotificationTracker.trackClose(this.mNotificationId);
            FragmentManager fragmentManager = this.mActivity.getFragmentManager();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            try {
                // commit throws IllegalStateException once the activity has saved its state, so
                // the fallback uses a new transaction with commitAllowingStateLoss.
                beginTransaction.remove(this).commit();
            } catch (IllegalStateException unused) {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
        // Set even when the close steps were skipped.
        this.mDestroyed.set(true);
    }

    /**
     * Closes the card with a slide-down exit animation, doing nothing when the activity is
     * finishing or destroyed or when the fragment is already closed.
     */
    public static void hideNotification(InAppNotificationFragment inAppNotificationFragment) {
        boolean isDestroyed = inAppNotificationFragment.mActivity.isDestroyed();
        if (inAppNotificationFragment.mActivity == null || inAppNotificationFragment.mActivity.isFinishing() || isDestroyed || inAppNotificationFragment.mDestroyed.get()) {
            return;
        }
        inAppNotificationFragment.mHandler.removeCallbacks(inAppNotificationFragment.mHideRunnable);
        inAppNotificationFragment.mHandler.removeCallbacks(inAppNotificationFragment.mShowRunnable);
        FragmentManager fragmentManager = inAppNotificationFragment.mActivity.getFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        try {
            // Enter animation 0 means none; only the removal animates.
            beginTransaction.setCustomAnimations(0, R.animator.com_mixpanel_android_slide_down).remove(inAppNotificationFragment).commit();
        } catch (IllegalStateException unused) {
            fragmentManager.beginTransaction().setCustomAnimations(0, R.animator.com_mixpanel_android_slide_down).remove(inAppNotificationFragment).commitAllowingStateLoss();
        }
        // Unlike dismiss, this tracks the close after the removal is committed.
        NotificationTracker.trackClose(inAppNotificationFragment.mNotificationId);
        inAppNotificationFragment.mDestroyed.set(true);
    }
}
