/*
 * Runs one of many small deferred jobs, chosen by kind, against target cast to the class that case
 * expects. Several cases post the same instance again: the clock cases every 1 or 10 seconds, the
 * playback-progress cases every second until progress passes a threshold, the auto-scroll case on
 * each animation frame, and the executor case re-submits itself when a task throws. Case 4 loops
 * on a reference queue and does not return normally, so it ties up whichever thread runs it. A
 * target of the wrong class for its kind fails with a ClassCastException.
 */
package app.ui.pager;

import app.common.ReferenceCleaner;

import app.action.ActionHolder;


import app.util.AppHelper;

import app.ref.CleanupReference;

import app.binding.ViewHolderBinding;

import app.sheet.SheetHolder;

import androidx.customview.widget.ViewDragHelper;
import androidx.customview.widget.ViewDragHelperInternals;

import com.google.android.material.bottomsheet.BottomSheetInternals;

import app.tasks.TaskExecutor;
import app.tasks.TaskKey;
import app.tasks.TaskNode;

import kotlin.jvm.internal.Intrinsics;

import app.trace.TraceLog;

import app.common.DateFormats;

import app.host.AutoScroller;
import app.host.ScrollerState;

import app.ui.EpgDialog;

import app.activity.FragmentUtil;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import app.fragment.TransitionHolder;

import androidx.leanback.widget.picker.PickerColumn;
import androidx.leanback.widget.picker.DatePickerInternals;

import app.drawable.DrawableCallbackHolder;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.SearchBarInternals;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.leanback.widget.D_2;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.o_2;
import androidx.leanback.widget.picker.DatePicker;
import androidx.media3.common.Player;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerInternals;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestManagerInternals;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ib.player.xc.activities.XCCatchUpCategoryActivity;
import com.ib.player.xc.activities.XCCatchUpPlayerActivity;
import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.activities.XCMoviePlayerActivity;
import com.ib.player.xc.activities.XCSeriesPlayActivity;
import com.ib.player.xc.activities.mobile.XCMobileMoviePlayer;
import com.ib.player.xc.activities.mobile.XCMobileSeriesPlayer;
import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;
import com.ib.player.xc.mobile.activities.MobileMoviePlayerActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import io.realm.v_2;

import java.lang.ref.ReferenceQueue;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

/**
 * Runnable that performs one of several deferred actions on {@code target}, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run(); 0 to 28 have their own cases and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * Object the selected case casts and works on; its runtime class must match what that kind's
     * case expects.
     */
    public final Object target;

    public TaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewPager pager = (ViewPager) this.target;
                // Scroll state 0 is ViewPager's idle state; it is set before populate so the pages
                // are laid out with the pager at rest.
                ViewPagerInternals.setScrollState(pager, 0);
                ViewPagerInternals.populate(pager);
                return;
            case 1:
                SheetHolder sheetHolder = (SheetHolder) this.target;
                // posted is cleared on entry, before settleTo may run again.
                sheetHolder.posted = false;
                BottomSheetBehavior behavior = ((BottomSheetBehavior) sheetHolder.behavior);
                ViewDragHelper sheetBehaviorCallback = BottomSheetInternals.viewDragHelper(behavior);
                // While the drag helper still has settling to do, settleTo is called with
                // targetState again; once settling is over and the behaviour still reports state 2
                // (settling), the state is set to targetState directly instead.
                if (sheetBehaviorCallback != null && sheetBehaviorCallback.continueSettling(true)) {
                    sheetHolder.settleTo(sheetHolder.targetState);
                } else if (behavior.getState() == 2) {
                    BottomSheetInternals.setStateInternal(behavior, sheetHolder.targetState);
                }
                return;
            case 2:
                ((ActionHolder) this.target).perform();
                return;
            case 3:
                // 10 is Process.THREAD_PRIORITY_BACKGROUND; the priority of the current thread is
                // lowered before the wrapped runnable runs on it.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 4:
                ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
                // getClass() throws NullPointerException on a null target before the endless loop
                // starts.
                cleaner.getClass();
                // Blocks on the queue forever, cleaning up each reference as it is enqueued.
                while (true) {
                    try {
                        // The cast assumes queue only ever yields CleanupReference instances; an
                        // InterruptedException restores the interrupt flag and the loop keeps
                        // going.
                        cleaner.cleanUp((CleanupReference) ((ReferenceQueue) cleaner.queue).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 5:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            case 6:
                EpgDialog platformActivity = (EpgDialog) this.target;
                // Formats the current time with the pattern DateFormats gives for host in the
                // default locale, then reposts this runnable after 1000 ms, so the text refreshes
                // every second for as long as the handler keeps running it.
                platformActivity.infoView.setText(new SimpleDateFormat( DateFormats.getTimePattern(platformActivity.host), Locale.getDefault()).format(Calendar.getInstance().getTime()));
                platformActivity.handler.postDelayed(this, 1000);
                return;
            case 7:
                AutoScroller autoScroller = (AutoScroller) this.target;
                View crossProcessCursorWindow = autoScroller.targetView;
                ScrollerState crossProcessCursor = autoScroller.scroller;
                // Nothing happens once animating is false; it is cleared further down when
                // scrolling should stop, which ends the frame loop.
                if (!autoScroller.animating) {
                    return;
                }
                // On the first frame after a reset timing restarts: stopTime -1 means no stop has
                // been requested, deltaTime is set to now so the first step has zero elapsed time,
                // and stopValue starts at 0.5.
                if (autoScroller.needsReset) {
                    autoScroller.needsReset = false;
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    crossProcessCursor.startTime = currentAnimationTimeMillis;
                    crossProcessCursor.stopTime = -1;
                    crossProcessCursor.deltaTime = currentAnimationTimeMillis;
                    crossProcessCursor.stopValue = 0.5f;
                }
                // Scrolling continues while no stop was requested (stopTime <= 0) or the ramp-down
                // period after stopTime has not yet ended, and shouldAnimate still agrees;
                // otherwise animating is cleared and no further frame is posted.
                if ((crossProcessCursor.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= crossProcessCursor.stopTime + ((long) crossProcessCursor.rampDownDuration)) && autoScroller.shouldAnimate()) {
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Action 3 is MotionEvent.ACTION_CANCEL; one synthetic cancel at (0, 0) is
                        // sent to the target view, and the event is recycled after use.
                        MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        crossProcessCursorWindow.onTouchEvent(event);
                        event.recycle();
                    }
                    // A deltaTime of 0 means the start step never ran, which this case treats as
                    // an error rather than computing a delta.
                    if (crossProcessCursor.deltaTime != 0) {
                        long currentTime = AnimationUtils.currentAnimationTimeMillis();
                        float value = crossProcessCursor.valueAt(currentTime);
                        long elapsed = currentTime - crossProcessCursor.deltaTime;
                        crossProcessCursor.deltaTime = currentTime;
                        // The step is elapsed ms × (4v − 4v²) × targetVelocity, where 4v − 4v²
                        // peaks at 1 when v = 0.5; e.g. 16 ms at v = 0.5 with targetVelocity 2
                        // scrolls the list by 32, truncated to int.
                        autoScroller.listView.scrollListBy((int) (((float) elapsed) * ((-4.0f * value * value) + (4.0f * value)) * ((float) crossProcessCursor.targetVelocity)));
                        // Posting on the next animation frame makes this a per-frame loop that
                        // runs until the condition above fails.
                        crossProcessCursorWindow.postOnAnimation(this);
                        return;
                    }
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                autoScroller.animating = false;
                return;
            case 8:
                XCCatchUpCategoryActivity progressBar = (XCCatchUpCategoryActivity) this.target;
                // Same clock refresh as the dialog case, but repeating every 10000 ms and using
                // the format's default-locale constructor.
                progressBar.counterText.setText(new SimpleDateFormat( DateFormats.getTimePattern(progressBar)).format(new Date()));
                progressBar.handler.postDelayed(this, 10000);
                return;
            case 9: {
                XCCatchUpPlayerActivity xCCatchUpPlayerActivity = (XCCatchUpPlayerActivity) this.target;
                try {
                    Player player = xCCatchUpPlayerActivity.player;
                    // With no player nothing is updated and the runnable is simply reposted after
                    // one second, so updates start once a player appears.
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = xCCatchUpPlayerActivity.player.getCurrentPosition();
                        xCCatchUpPlayerActivity.positionText.setText("" + AppHelper.formatTime(currentPosition));
                        xCCatchUpPlayerActivity.durationText.setText("" + AppHelper.formatTime(duration));
                        // progressPercent turns position and duration into the bar value; e.g. a
                        // result of 50 sets the bar to 50 and leads to a repost.
                        int percent = AppHelper.progressPercent(currentPosition, duration);
                        xCCatchUpPlayerActivity.progressBar.setProgress(percent);
                        // Above 98 the updates stop: no repost, and progressRunnable is removed
                        // from progressHandler; at 98 or below this runs again in 1000 ms.
                        if (percent <= 98) {
                            xCCatchUpPlayerActivity.progressHandler.postDelayed(this, 1000);
                            return;
                        } else {
                            xCCatchUpPlayerActivity.progressHandler.removeCallbacks(xCCatchUpPlayerActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the player or formatting resets the bar to 0 and
                    // falls through to the repost below, so one failure does not end the updates.
                    xCCatchUpPlayerActivity.progressBar.setProgress(0);
                }
                xCCatchUpPlayerActivity.progressHandler.postDelayed(this, 1000);
                return;
            }
            case 10:
                XCHomeActivity xCHomeActivity = (XCHomeActivity) this.target;
                // Same 10-second clock refresh as case 8, writing to timeText.
                xCHomeActivity.timeText.setText(new SimpleDateFormat( DateFormats.getTimePattern(xCHomeActivity)).format(new Date()));
                xCHomeActivity.handler.postDelayed(this, 10000);
                return;
            case 11: {
                // Same progress loop as case 9, except duration goes into remainingText, the bar
                // is seekBar, and the handler and removed runnable are handler and
                // progressUpdater.
                XCMoviePlayerActivity xCMoviePlayerActivity = (XCMoviePlayerActivity) this.target;
                try {
                    Player player = xCMoviePlayerActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = xCMoviePlayerActivity.player.getCurrentPosition();
                        xCMoviePlayerActivity.positionText.setText("" + AppHelper.formatTime(currentPosition));
                        xCMoviePlayerActivity.remainingText.setText("" + AppHelper.formatTime(duration));
                        int percent = AppHelper.progressPercent(currentPosition, duration);
                        xCMoviePlayerActivity.seekBar.setProgress(percent);
                        if (percent <= 98) {
                            xCMoviePlayerActivity.handler.postDelayed(this, 1000);
                            return;
                        } else {
                            xCMoviePlayerActivity.handler.removeCallbacks(xCMoviePlayerActivity.progressUpdater);
                            return;
                        }
                    }
                } catch (Exception e) {
                    xCMoviePlayerActivity.seekBar.setProgress(0);
                }
                xCMoviePlayerActivity.handler.postDelayed(this, 1000);
                return;
            }
            case 12: {
                // Same progress loop and 98 threshold as case 9, with the formatted times set
                // without string concatenation.
                XCSeriesPlayActivity xCSeriesPlayActivity = (XCSeriesPlayActivity) this.target;
                try {
                    Player player = xCSeriesPlayActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = xCSeriesPlayActivity.player.getCurrentPosition();
                        xCSeriesPlayActivity.positionText.setText(AppHelper.formatTime(currentPosition));
                        xCSeriesPlayActivity.durationText.setText(AppHelper.formatTime(duration));
                        int percent = AppHelper.progressPercent(currentPosition, duration);
                        xCSeriesPlayActivity.progressBar.setProgress(percent);
                        if (percent <= 98) {
                            xCSeriesPlayActivity.progressHandler.postDelayed(this, 1000);
                            return;
                        } else {
                            xCSeriesPlayActivity.progressHandler.removeCallbacks(xCSeriesPlayActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    xCSeriesPlayActivity.progressBar.setProgress(0);
                }
                xCSeriesPlayActivity.progressHandler.postDelayed(this, 1000);
                return;
            }
            case 13:
                TaskExecutor executor = (TaskExecutor) this.target;
                while (true) {
                    TaskNode task;
                    // nextTask is called while holding the executor's monitor, and the task itself
                    // then runs with the monitor released.
                    synchronized (executor) {
                        task = executor.nextTask();
                    }
                    // A null task ends this worker's loop; that is the only normal way out of this
                    // case.
                    if (task == null) {
                        return;
                    }
                    TaskKey key = task.key;
                    // The task must carry a key; checkNotNull throws if it is null.
                    Intrinsics.checkNotNull(key);
                    // Timing is taken only when FINE logging is on; otherwise startNanos stays -1
                    // and is never read.
                    boolean loggable = TaskExecutor.logger.isLoggable(Level.FINE);
                    long startNanos;
                    if (loggable) {
                        startNanos = System.nanoTime();
                        TraceLog.log(task, key, "starting");
                    } else {
                        startNanos = -1L;
                    }
                    try {
                        TaskExecutor.runTask(executor, task);
                    } catch (Throwable e) {
                        try {
                            // Hands the loop to a fresh thread before the failure propagates.
                            executor.backend.executor.execute(this);
                            // The original Throwable is rethrown after the hand-off, and the
                            // finally block logs the failed duration when logging is on.
                            throw e;
                        } finally {
                            if (loggable) {
                                TraceLog.log(task, key, "failed a run in ".concat(TraceLog.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    if (loggable) {
                        // e.g. a task started at 1,000,000 ns that ends at 3,500,000 ns logs
                        // formatDuration(2,500,000).
                        TraceLog.log(task, key, "finished run in ".concat(TraceLog.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            case 14:
                // 0 is ViewDragHelper's idle state, so this returns the helper to idle.
                ViewDragHelperInternals.setDragState((ViewDragHelper) this.target, 0);
                return;
            case 15: {
                // Same progress loop and 98 threshold as case 9 for XCMobileMoviePlayer, writing
                // to positionText, durationText and progressBar.
                XCMobileMoviePlayer xCMobileMoviePlayer = (XCMobileMoviePlayer) this.target;
                try {
                    Player player = xCMobileMoviePlayer.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = xCMobileMoviePlayer.player.getCurrentPosition();
                        xCMobileMoviePlayer.positionText.setText("" + AppHelper.formatTime(currentPosition));
                        xCMobileMoviePlayer.durationText.setText("" + AppHelper.formatTime(duration));
                        int percent = AppHelper.progressPercent(currentPosition, duration);
                        xCMobileMoviePlayer.progressBar.setProgress(percent);
                        if (percent <= 98) {
                            xCMobileMoviePlayer.progressHandler.postDelayed(this, 1000);
                            return;
                        } else {
                            xCMobileMoviePlayer.progressHandler.removeCallbacks(xCMobileMoviePlayer.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    xCMobileMoviePlayer.progressBar.setProgress(0);
                }
                xCMobileMoviePlayer.progressHandler.postDelayed(this, 1000);
                return;
            }
            case 16: {
                // Same progress loop and 98 threshold as case 12 for XCMobileSeriesPlayer.
                XCMobileSeriesPlayer xCMobileSeriesPlayer = (XCMobileSeriesPlayer) this.target;
                try {
                    Player player = xCMobileSeriesPlayer.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = xCMobileSeriesPlayer.player.getCurrentPosition();
                        xCMobileSeriesPlayer.positionText.setText(AppHelper.formatTime(currentPosition));
                        xCMobileSeriesPlayer.durationText.setText(AppHelper.formatTime(duration));
                        int percent = AppHelper.progressPercent(currentPosition, duration);
                        xCMobileSeriesPlayer.progressBar.setProgress(percent);
                        if (percent <= 98) {
                            xCMobileSeriesPlayer.progressHandler.postDelayed(this, 1000);
                            return;
                        } else {
                            xCMobileSeriesPlayer.progressHandler.removeCallbacks(xCMobileSeriesPlayer.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    xCMobileSeriesPlayer.progressBar.setProgress(0);
                }
                xCMobileSeriesPlayer.progressHandler.postDelayed(this, 1000);
                return;
            }
            case 17: {
                MobileEpisodePlayerActivity mobileEpisodePlayerActivity = (MobileEpisodePlayerActivity) this.target;
                try {
                    Player player = mobileEpisodePlayerActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = mobileEpisodePlayerActivity.player.getCurrentPosition();
                        mobileEpisodePlayerActivity.positionText.setText(AppHelper.formatTime(currentPosition));
                        mobileEpisodePlayerActivity.durationText.setText(AppHelper.formatTime(duration));
                        int percent = AppHelper.progressPercent(currentPosition, duration);
                        mobileEpisodePlayerActivity.progressBar.setProgress(percent);
                        // Unlike the cases above, updates stop only when progress exceeds 99, so a
                        // value of 99 still reposts.
                        if (percent <= 99) {
                            mobileEpisodePlayerActivity.progressHandler.postDelayed(this, 1000);
                            return;
                        } else {
                            mobileEpisodePlayerActivity.progressHandler.removeCallbacks(mobileEpisodePlayerActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    mobileEpisodePlayerActivity.progressBar.setProgress(0);
                }
                mobileEpisodePlayerActivity.progressHandler.postDelayed(this, 1000);
                return;
            }
            case 18: {
                // Same as case 17, including the 99 threshold, but with the time text built by
                // concatenation.
                MobileMoviePlayerActivity mobileMoviePlayerActivity = (MobileMoviePlayerActivity) this.target;
                try {
                    Player player = mobileMoviePlayerActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = mobileMoviePlayerActivity.player.getCurrentPosition();
                        mobileMoviePlayerActivity.positionText.setText("" + AppHelper.formatTime(currentPosition));
                        mobileMoviePlayerActivity.durationText.setText("" + AppHelper.formatTime(duration));
                        int percent = AppHelper.progressPercent(currentPosition, duration);
                        mobileMoviePlayerActivity.progressBar.setProgress(percent);
                        if (percent <= 99) {
                            mobileMoviePlayerActivity.progressHandler.postDelayed(this, 1000);
                            return;
                        } else {
                            mobileMoviePlayerActivity.progressHandler.removeCallbacks(mobileMoviePlayerActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    mobileMoviePlayerActivity.progressBar.setProgress(0);
                }
                mobileMoviePlayerActivity.progressHandler.postDelayed(this, 1000);
                return;
            }
            case 19:
                ((o_2) this.target).B0();
                return;
            case 20:
                // The target's b field is cast to SearchBar; auto-start recognition is switched on
                // and the speech orb takes focus.
                SearchBar searchBar = (SearchBar) ((D_2) this.target).b;
                SearchBarInternals.setAutoStartRecognition(searchBar, true);
                SearchBarInternals.speechOrbView(searchBar).requestFocus();
                return;
            case 21:
                FragmentUtil fragmentUtil = (FragmentUtil) this.target;
                try {
                    // Only two exact messages are swallowed: acting after the state was saved, and
                    // a missing fragment host handler. Any other IllegalStateException or
                    // NullPointerException, including one with a null message, is rethrown.
                    FragmentUtil.dispatch(fragmentUtil);
                } catch (IllegalStateException e) {
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e;
                } catch (NullPointerException e) {
                    if (TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e;
                }
                return;
            case 22:
                RequestManager glideInstance = (RequestManager) this.target;
                // Registers the RequestManager as a listener on its own lifecycle.
                RequestManagerInternals.lifecycle(glideInstance).addListener(glideInstance);
                return;
            case 23:
                TransitionHolder transition = (TransitionHolder) this.target;
                // The container ends the view's transition first, so the view has left the
                // transition before the completion callback fires.
                transition.container.endViewTransition(transition.view);
                transition.callback.onComplete();
                return;
            case 24:
                DialogFragment dialogHolder = (DialogFragment) this.target;
                // Passes the fragment's current dialog to onDismiss; getDialog may return null
                // here.
                dialogHolder.onDismiss(dialogHolder.getDialog());
                return;
            case 25:
                ((FragmentManager) this.target).executePendingTransactions();
                return;
            case 26:
                ((MaterialSpinner) this.target).expand();
                return;
            case 27:
                DatePicker datePicker = (DatePicker) this.target;
                // Column indexes for day, month and year; a negative index means that field has no
                // column and is skipped.
                int[] columns = {DatePickerInternals.dayIndex(datePicker), DatePickerInternals.monthIndex(datePicker), DatePickerInternals.yearIndex(datePicker)};
                // atMinimum and atMaximum start true and stay true only while every larger field
                // seen so far equals minDate and maxDate. The loop runs year, month, day, so a
                // field is bounded by minDate or maxDate only when all larger fields sit at that
                // bound, and otherwise by the calendar's own range. E.g. when the current year
                // equals minDate's year but the month is later, the month column takes minDate's
                // month as its minimum, while the day column falls back to getActualMinimum.
                int atMinimum = 1;
                boolean atMaximum = true;
                for (int index = 2; index >= 0; index--) {
                    int column = columns[index];
                    if (column >= 0) {
                        int field = DatePickerInternals.DATE_FIELDS[index];
                        ArrayList arrayList = DatePickerInternals.columns(datePicker);
                        PickerColumn dateField = arrayList == null ? null : (PickerColumn) arrayList.get(column);
                        boolean minChanged;
                        if (atMinimum != 0) {
                            int minimum = DatePickerInternals.minDate(datePicker).get(field);
                            minChanged = minimum != dateField.getMinValue();
                            dateField.setMinValue(minimum);
                        } else {
                            int minimum = DatePickerInternals.currentDate(datePicker).getActualMinimum(field);
                            minChanged = minimum != dateField.getMinValue();
                            dateField.setMinValue(minimum);
                        }
                        boolean maxChanged;
                        if (atMaximum) {
                            int maximum = DatePickerInternals.maxDate(datePicker).get(field);
                            maxChanged = maximum != dateField.getMaxValue();
                            dateField.setMaxValue(maximum);
                        } else {
                            int maximum = DatePickerInternals.currentDate(datePicker).getActualMaximum(field);
                            maxChanged = maximum != dateField.getMaxValue();
                            dateField.setMaxValue(maximum);
                        }
                        // The column is written back through setColumnAt only when one of its
                        // bounds actually changed.
                        boolean changed = minChanged | maxChanged;
                        // The flags are narrowed after this field's bounds are set, so they affect
                        // only the smaller fields that follow.
                        atMinimum &= DatePickerInternals.currentDate(datePicker).get(field) == DatePickerInternals.minDate(datePicker).get(field) ? 1 : 0;
                        atMaximum &= DatePickerInternals.currentDate(datePicker).get(field) == DatePickerInternals.maxDate(datePicker).get(field);
                        if (changed) {
                            datePicker.setColumnAt(columns[index], dateField);
                        }
                        int columnIndex = columns[index];
                        int current = DatePickerInternals.currentDate(datePicker).get(field);
                        PickerColumn currentField = (PickerColumn) DatePickerInternals.columns(datePicker).get(columnIndex);
                        // The current value is pushed only when it differs; the grid's selected
                        // position is offset from the column minimum, e.g. value 15 with minimum 1
                        // selects position 14.
                        if (currentField.getCurrentValue() != current) {
                            currentField.setCurrentValue(current);
                            BaseGridView gridView = (VerticalGridView) DatePickerInternals.columnViews(datePicker).get(columnIndex);
                            // A column may have no grid view yet; then only the column's value
                            // changes.
                            if (gridView != null) {
                                gridView.setSelectedPosition(current - ((PickerColumn) DatePickerInternals.columns(datePicker).get(columnIndex)).getMinValue());
                            }
                        }
                    }
                }
                return;
            case 28:
                DrawableCallbackHolder drawable = (DrawableCallbackHolder) this.target;
                // Sets the animating flag first, then invalidates so the next draw sees it.
                drawable.setAnimating(true);
                drawable.invalidateSelf();
                return;
            default:
                ((v_2) ((ViewHolderBinding) this.target).proxy).m.k();
                return;
        }
    }
}
