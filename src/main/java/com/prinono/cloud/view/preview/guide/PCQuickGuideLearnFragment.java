/*
 * Runs a quiz of touch-gesture questions drawn over a static desktop picture, counts correct
 * gestures, and reports completion to the server. onCreate builds the question list from the
 * fragment arguments, keeping only the ids the guide manager supplies and in its order.
 * onViewCreated wires the panel and touch handling, restores the saved question id from KvStore
 * and draws that question. Each question id gets its own setup in showQuestion and its own
 * detector (touch handler, image drag, scroll bar listener or left menu callback); each detector
 * calls onAnswerQuestion, which saves the next id or, after the last one, a -1000 marker, then
 * reports completion. A study button either plays an inline video with scale animations or opens a
 * web page.
 */
package com.prinono.cloud.view.preview.guide;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.config.AppUrls;
import app.config.ServerMode;
import app.preview.menu.LeftMenuView;
import app.storage.KvStore;
import app.util.DpUtils;
import app.util.LocaleUtils;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import cloud.alvanex.CloudLog;

import com.ld.playstream.R;
import com.ld.playstream.databinding.FragPcQuickGuideLearnBinding;
import com.ld.playstream.databinding.VelvaLinStudyPanelBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.projectcore.entity.UserMedalInfo;
import com.ld.projectcore.entity.UserMedalResQuestionInfo;
import com.ld.projectcore.entity.UserMedalResStudyInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.control.keyboard.WindowsTouchEvent;
import com.prinono.cloud.core.control.keyboard.gesture.GestureListener;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.preview.ScrollBarMenuViewVertical;
import com.prinono.cloud.view.preview.SimpleVideoViewFragment;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfGuideEvent;

import touch.TouchEvent;
import touch.TouchGesture;

import velvalin.GuideEnterManager;

import app.AppContext;

import reactive.RetryWithDelay;
import rx.RxSchedulers;

import session.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PC 快速引导的学习答题页面
 */
public class PCQuickGuideLearnFragment extends LDFragment<FragPcQuickGuideLearnBinding> {


    private static final String LOG_TAG = "Guide--PCQuickGuideLearnActivity:";

    /**
     * hasLeftMode follows onUpMenuHover and makes a touch-down show the right-click menu.
     * hasNoDelayMode follows onMidMenuHover. isModeLock follows the pad lock view. Image panning
     * for question 10 works only while either of the last two is true.
     */
    private boolean hasLeftMode;
    private boolean hasNoDelayMode;
    private boolean isModeLock;

    /**
     * Set by showRightButtonAt and cleared on ACTION_UP. While it is set, ACTION_MOVE returns
     * early, so the cursor stays beside the shown menu instead of following the finger.
     */
    private boolean isRightButtonTipShow;
    /**
     * True only when a question-14 touch starts inside the folder handle strip (see
     * isPointInMenuHandle); cleared on ACTION_UP.
     */
    private boolean isDraggingFolder;
    private LeftMenuView leftMenuView;
    private WindowsTouchEvent windowsTouchEvent;
    /**
     * beginX/beginY hold the touch-down point. historyX/historyY hold the last point already
     * applied to the folder, so each move adds only the new delta.
     */
    private float beginX;
    private float beginY;
    private float historyX;
    private float historyY;
    private ScaleListener scaleListener;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Stays 0 until restoreCurrentQuestion reads it from KvStore. After that only onAnswerQuestion
     * changes it, so every detector compares against this value to decide whether a gesture
     * counts.
     */
    private int currentQuestionId;
    /**
     * Largest distance from the touch-down point reached during one question-14 drag. The max is
     * kept, so dragging away and back to the start still counts on release.
     */
    private int moveDistanceX = 0, moveDistanceY = 0;
    /**
     * Pinch zoom factor, clamped to 1..3 in onScale. The folder drag divides by it, and the handle
     * hit test uses the same scale read back from contentContainer.
     */
    private float mScaleFactor = 1;
    /**
     * Pivot captured in onScaleBegin and reused both by onScale and by the inverse mapping in
     * isPointInMenuHandle.
     */
    private float mPivotX = 1;
    private float mPivotY = 1;
    private int touchSlop; // 防抖阈值
    /**
     * Works as a long-press flag. The runnable sets it 200 ms after touch-down unless a move
     * beyond touchSlop cancels the runnable first, so a quick swipe never starts a folder drag.
     */
    private boolean isTouching;
    private Runnable touchRunnable = () -> isTouching = true;
    /**
     * Working image matrix of desktopImage, shared by centerImage, handleImageDrag and the scroll
     * bar listener. savedMatrix and start snapshot it and the touch point on ACTION_DOWN, so each
     * move is applied relative to the down state rather than added up event by event.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    /**
     * Filled by computeImageBounds with minTranslateY <= maxTranslateY = 0. For a view 1920 px
     * tall showing an image 2400 px tall, the range is -480..0.
     */
    private float minTranslateY; // 最小toTranslate值
    private float maxTranslateY; // 最大toTranslate值

    /**
     * The observer is kept in a field because onDestroyView must remove this same instance.
     */
    private Observer<Object> videoPlayEndObserver;
    private SimpleVideoViewFragment mVideoView;
    /**
     * The id list fixes the question order. questionMap finds a question by id. availableQuestions
     * keeps, in id order, only the ids that have a question, and it sets both the "n/total" label
     * and which question comes next.
     */
    private List<Integer> availableQuestionIds = new ArrayList<>();
    private Map<Integer, UserMedalResQuestionInfo> questionMap = new HashMap<>();
    private List<UserMedalResQuestionInfo> availableQuestions = new ArrayList<>();

    @Override
    public FragPcQuickGuideLearnBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        return FragPcQuickGuideLearnBinding.inflate(inflater, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists. It needs the "examQuestions" argument, so the question data
        // is ready before restoreCurrentQuestion and showQuestion read it in onViewCreated.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Detaches the video-end observer before the view binding goes away, because
        // onVideoPlayEnd touches binding views.
        removeVideoPlayEndObserver();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        initTouchAndScale();
        registerVideoEndObserver();

        showDesktopBackground();
        centerCursorOnPost();

        // 恢复题干触发
        boolean result = restoreCurrentQuestion();
        // True means the award screen or the completion report has taken over, so no question is
        // drawn.
        if (result) return;

        showQuestion();
    }

    /**
     * Example: manager ids [1, 6, 10] with arguments holding questions 1 and 10 gives
     * availableQuestions [q1, q10]. If the arguments repeat a question id, the later entry
     * replaces the earlier one in the map. The logged currentQuestionId is still 0 here.
     */
    private void initData() {
        // 初始化考试题目
        availableQuestionIds.addAll(GuideEnterManager.getInstance().getQuestionIds());
        List<UserMedalResQuestionInfo> examQuestions = (List<UserMedalResQuestionInfo>) getArguments().getSerializable("examQuestions");
        for (UserMedalResQuestionInfo question : examQuestions) {
            questionMap.put(question.question, question);
        }

        processAvailableQuestions();

        CloudLog.infoFormatted(LOG_TAG, "initData currentQuestionId: %s", currentQuestionId);
    }

    private void initView() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        // The slop is scaled to screen density. It is the move threshold for cancelling the long
        // press and for accepting question-13 and question-14 gestures.
        touchSlop = viewConfiguration.getScaledTouchSlop();

        binding.studyPanel.binding.velvaLinLearnButton.setOnClickListener(this::requestStudyInfo);
        // The exit button only shows the confirm overlay; the activity ends later through
        // exitAnswer. Setting empty click listeners makes the overlay views clickable, so taps on
        // them are consumed and do not reach the views underneath.
        binding.studyPanel.binding.velvaLinExitButton.setOnClickListener(view -> {
            CloudLog.infoFormatted(LOG_TAG, "initView velvaLinExitButton and finish activity.");
            binding.studyPanel.binding.velvaLinExitTipsContainer.setVisibility(View.VISIBLE);
            binding.studyPanel.binding.velvaLinExitTipsContainer.setOnClickListener(view2 -> {

            });
            binding.studyPanel.binding.nextQuestionContainerWrapper.setOnClickListener(view2 -> {

            });
        });

        binding.studyPanel.binding.continueAnswerLayout.setOnClickListener(view -> {
            CloudLog.infoFormatted(LOG_TAG, "initView continueAnswer and hide exit tips.");
            binding.studyPanel.binding.velvaLinExitTipsContainer.setVisibility(View.GONE);
        });

        // onAnswerQuestion has already advanced and saved currentQuestionId, so showQuestion here
        // draws the next question.
        binding.studyPanel.binding.nextQuestionLayout.setOnClickListener(view -> {
            CloudLog.infoFormatted(LOG_TAG, "initView nextQuestion and hide nextQuestionContainer.");
            binding.studyPanel.binding.nextQuestionContainer.setVisibility(View.GONE);
            showQuestion();
        });

        binding.studyPanel.binding.exitAnswerView.setOnClickListener(this::exitAnswer);

        binding.studyPanel.binding.gotoGetRewardLayout.setOnClickListener(this::gotoGetReward);

        // Two localized strings are joined with a newline into a two-line exit prompt.
        binding.studyPanel.binding.exitAnswerTipsView.setText(ResourceUtils.getString(R.string.just_one_step_away) + "\n" + ResourceUtils.getString(R.string.sure_quit_get_vip));
    }

    private void registerVideoEndObserver() {
        // The fragment is passed as the lifecycle owner, and the observer is also removed by hand
        // in onDestroyView.
        videoPlayEndObserver = o -> onVideoPlayEnd(o);
        EventDefineOfGuideEvent.onVideoPlayEnd().observe(this, videoPlayEndObserver);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchAndScale() {
        // 底部内容容器
        binding.guideContainer.setOnTouchListener((v, event) -> {
            handleTouch(v, event);
            return true;
        });
        scaleListener = new ScaleListener();
        // Without an attached activity no detector is created, and handleScaleGesture then skips
        // pinch handling.
        if (getActivity() != null) {
            scaleGestureDetector = new ScaleGestureDetector(getActivity(), scaleListener);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void handleTouch(View view, MotionEvent event) {
        if (windowsTouchEvent != null) {
            windowsTouchEvent.dispatchTouchEvent(event);
        }

        handleScaleGesture(event);
        handleImageDrag(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginX = event.getX();
                beginY = event.getY();
                historyX = beginX;
                historyY = beginY;
                binding.cursorView.setX(beginX);
                binding.cursorView.setY(beginY);

                // A new touch stops any gesture the left menu is tracking.
                if (leftMenuView != null) {
                    leftMenuView.stopGesture();
                }

                // showRightButtonAt returns at once unless question 1 is showing, so this only
                // counts while that question is active.
                if (hasLeftMode) {
                    showRightButtonAt(beginX, beginY);
                }

                if (currentQuestionId == 14) {
                    moveDistanceX = 0;
                    moveDistanceY = 0;
                    if (isPointInMenuHandle(beginX, beginY)) {
                        isDraggingFolder = true;
                    }
                }

                // Removing the callback before posting keeps only one long-press timer pending.
                // Without it, an old timer could set isTouching early during a new touch.
                isTouching = false;
                binding.folderView.removeCallbacks(touchRunnable);
                binding.folderView.postDelayed(touchRunnable, 200);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRightButtonTipShow) {
                    return;
                }

                // Only the first pointer drives the cursor and the folder, even while a second
                // finger is pinching.
                float currX = event.getX(0);
                float currY = event.getY(0);
                binding.cursorView.setX(currX);
                binding.cursorView.setY(currY);

                if (currentQuestionId == 14) {
                    if (isTouching) {
                        if (isDraggingFolder) {
                            // The finger delta is divided by the zoom factor: at scale 2, a 40 px
                            // finger move adds 20 px of translation.
                            float dx = currX - historyX, dy = currY - historyY;

                            float newX = binding.folderView.getTranslationX() + dx / mScaleFactor;
                            float newY = binding.folderView.getTranslationY() + dy / mScaleFactor;
                            binding.folderView.setTranslationX(newX);
                            binding.folderView.setTranslationY(newY);

                            historyX = currX;
                            historyY = currY;

                            moveDistanceX = Math.max(moveDistanceX, (int) Math.abs(currX - beginX));
                            moveDistanceY = Math.max(moveDistanceY, (int) Math.abs(currY - beginY));
                        }
                    } else {
                        // Before the long press fires, a move beyond the slop cancels it. The
                        // squared distances are compared to avoid a square root: with slop 16, dx
                        // 10 and dy 13 give 100 + 169 = 269 > 256, so the timer is removed.
                        int dx = (int) (currX - beginX);
                        int dy = (int) (currY - beginY);
                        if (dx * dx + dy * dy > touchSlop * touchSlop) {
                            // 移动超过阈值，取消长按
                            binding.folderView.removeCallbacks(touchRunnable);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isRightButtonTipShow = false;
                isDraggingFolder = false;

                // A question-14 drag counts once either axis moved farther than touchSlop from the
                // down point at some moment during the touch.
                if (moveDistanceX > touchSlop || moveDistanceY > touchSlop) {
                    if (currentQuestionId == 14) {
                        onAnswerQuestion(14);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                event.getActionIndex();
                break;
        }
    }

    /**
     * Applies only to question 10, and pans only while no-delay mode or the mode lock is on. In
     * that mode any ACTION_UP answers the question, even one without movement.
     */
    private void handleImageDrag(MotionEvent event) {
        if (currentQuestionId != 10) {
            return;
        }

        if (hasNoDelayMode || isModeLock) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // 记录初始触摸点和变换矩阵
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 更新变换矩阵
                    matrix.set(savedMatrix);
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                    break;
                case MotionEvent.ACTION_UP:
                    if (currentQuestionId == 10) {
                        onAnswerQuestion(10);
                    }
                    break;
            }
        }

        // 应用变换到 ImageView
        binding.desktopImage.setImageMatrix(matrix);
    }

    /**
     * The detector must see the whole stream, including ACTION_DOWN, to track two-finger spans;
     * that is why handleTouch calls it before the other handlers.
     */
    private void handleScaleGesture(MotionEvent event) {
        if (currentQuestionId != 14) {
            return;
        }

        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Zooms contentContainer about a pivot fixed at the start of each pinch. The zoom persists
     * between pinches because mScaleFactor is multiplied rather than reset.
     */
    private class ScaleListener extends TouchGesture.ScaleCallback {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 缩放因子计算
            mScaleFactor *= detector.getScaleFactor();
            // Clamps to 1..3: 2.5 × 1.5 = 3.75 becomes 3, and 1 × 0.8 = 0.8 becomes 1, so the
            // content cannot shrink below its normal size.
            mScaleFactor = Math.max(1f, Math.min(mScaleFactor, 3f));
            binding.contentContainer.setPivotX(mPivotX);
            binding.contentContainer.setPivotY(mPivotY);
            binding.contentContainer.setScaleX(mScaleFactor);
            binding.contentContainer.setScaleY(mScaleFactor);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Takes guideContainer's pivot and puts the Y pivot 1.5 times lower: a pivot Y of 400
            // becomes 600.
            mPivotX = binding.guideContainer.getPivotX();
            mPivotY = binding.guideContainer.getPivotY() * 1.5f;
            return super.onScaleBegin(detector);
        }
    }

    /**
     * Does nothing for an id with no question. The label counts from 1, so the third of five
     * questions shows "3/5".
     */
    private void showQuestion() {
        UserMedalResQuestionInfo question = questionMap.get(currentQuestionId);
        int index = availableQuestions.indexOf(question);
        CloudLog.infoFormatted(LOG_TAG, "showQuestion question: %s", question);
        if (question != null) {
            String questionContent = ResourceUtils.getFormattedString(R.string.quesion_num, (index + 1) + "/" + availableQuestions.size()) + ": ";
            binding.studyPanel.binding.velvaLinQuestionContent.setVisibility(View.VISIBLE);
            binding.studyPanel.binding.velvaLinQuestionView.setText(questionContent + question.questiontitle);
            binding.studyPanel.binding.velvaLinQuestionView.requestLayout();

            // Cleared first so that only question 1 forwards raw touches to a WindowsTouchEvent;
            // every other case keeps it null.
            windowsTouchEvent = null;
            switch (question.question) {
                // Question 1 builds a fresh WindowsTouchEvent on the activity. Only its
                // right-button callback does work, passing the point to showRightButtonAt; the
                // other callbacks do nothing or return false.
                case 1:
                    CloudLog.infoFormatted(LOG_TAG, "showQuestion GestureType_Right");
                    setupScrollMenu();
                    binding.desktopImage.setImageMatrix(new Matrix());
                    binding.desktopImage.setScaleType(ImageView.ScaleType.MATRIX);
                    binding.desktopImage.setImageResource(R.drawable.guide_img_desktop);

                    binding.scrollBarMenu.setScrollView(null);

                    windowsTouchEvent = new WindowsTouchEvent();
                    windowsTouchEvent.attach(activity);
                    windowsTouchEvent.setGestureCallback(new GestureListener.Callback() {

                        @Override
                        public boolean onGestureBegin(TouchEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onGestureUpdate(TouchEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onGestureEnd(TouchEvent e) {
                            return false;
                        }
                    });
                    windowsTouchEvent.setTouchGestureListener(new TouchGesture.Listener() {
                        @Override
                        public void onGestureStart(TouchGesture gesture) {

                        }

                        @Override
                        public boolean onGestureProgress(TouchGesture gesture) {
                            return false;
                        }

                        @Override
                        public boolean onGestureStop(TouchGesture gesture) {
                            return false;
                        }
                    });
                    windowsTouchEvent.setRightButtonListener(new WindowsTouchEvent.TouchListener() {
                        @Override
                        public void onButtonState(int i) {

                        }

                        @Override
                        public void onRightButton(float x, float y) {
                            CloudLog.infoFormatted(LOG_TAG, "onRightButton x: %s y: %s", x, y);
                            showRightButtonAt(x, y);
                        }

                        @Override
                        public boolean onRightButtonCheck() {
                            return false;
                        }

                        @Override
                        public void onMouseMove(WindowsTouchEvent.MouseEvent mouseEvent, float x, float y) {

                        }

                        @Override
                        public void onMouseDown(float x, float y) {

                        }

                        @Override
                        public void onMouseUp(float x, float y) {

                        }

                        @Override
                        public void onMouseDrag(WindowsTouchEvent.MouseEvent mouseEvent, float x, float y) {

                        }

                        @Override
                        public void onMouseScroll(float x, float y, float dx, float dy) {

                        }
                    });
                    break;
                case 6:
                // The previous LeftMenuView's gesture is stopped before setupScrollMenu replaces
                // it with a new instance.
                case 7:
                    if (leftMenuView != null) {
                        leftMenuView.stopGesture();
                    }

                    setupScrollMenu();

                    binding.desktopImage.setImageMatrix(new Matrix());
                    binding.desktopImage.setScaleType(ImageView.ScaleType.MATRIX);
                    binding.desktopImage.setImageResource(R.drawable.guide_img_desktop);

                    binding.scrollBarMenu.setScrollView(null);
                    binding.rightMenuImage.setVisibility(View.GONE);
                    break;
                case 10:
                    // Question 10 hides the folder and still sets up the left menu, because
                    // panning depends on the no-delay and lock toggles that menu provides.
                    binding.folderView.setVisibility(View.GONE);

                    if (leftMenuView != null) {
                        leftMenuView.stopGesture();
                    }

                    setupScrollMenu();

                    binding.desktopImage.setImageMatrix(new Matrix());
                    binding.desktopImage.setScaleType(ImageView.ScaleType.MATRIX);
                    binding.desktopImage.setImageResource(ServerMode.isDebugBuild() ? R.drawable.guide_img_1_oslink : R.drawable.guide_img_1);

                    break;
                // Question 13 uses the vertical scroll bar, whose listener pans desktopImage
                // within the bounds that centerImageOnLayout computes below.
                case 13:
                    CloudLog.infoFormatted(LOG_TAG, "showQuestion GestureType_RightScroll");
                    setupWinMenuScroll();

                    binding.desktopImage.setImageMatrix(new Matrix());
                    binding.desktopImage.setScaleType(ImageView.ScaleType.MATRIX);
                    binding.desktopImage.setImageResource(ServerMode.isDebugBuild() ? R.drawable.guide_img_1_oslink : R.drawable.guide_img_1);

                    break;
                case 14:
                    // Configure the ImageView
                    if (leftMenuView != null) {
                        leftMenuView.stopGesture();
                        binding.touchOverlay.setOnTouchListener(null);
                    }

                    binding.desktopImage.setImageMatrix(new Matrix());
                    binding.desktopImage.setScaleType(ImageView.ScaleType.MATRIX);
                    binding.desktopImage.setImageResource(R.drawable.guide_img_desktop);
                    binding.scrollBarMenu.setScrollView(null);
                    binding.rightMenuImage.setVisibility(View.GONE);

                    binding.folderView.setVisibility(View.VISIBLE);

                    // Posted so the folder is centered after layout, when its size and the
                    // container's size are known.
                    binding.folderView.post(this::centerRightMenu);
                    break;
                default:
                    showDesktopBackground();
                    break;
            }

            // Posted so centering and the scroll bounds use the new drawable after layout, not the
            // previous question's sizes.
            binding.desktopImage.post(this::centerImageOnLayout);
        }
    }

    /**
     * Puts the plain desktop back, hides the right-click menu, and picks the folder and menu
     * artwork by build mode. It runs at view creation and for any question id with no case in
     * showQuestion.
     */
    private void showDesktopBackground() {
        // 复位题目
        if (leftMenuView != null) {
            leftMenuView.stopGesture();
        }

        binding.desktopImage.setImageMatrix(new Matrix());
        binding.desktopImage.setScaleType(ImageView.ScaleType.MATRIX);
        binding.desktopImage.setImageResource(R.drawable.guide_img_desktop);

        binding.scrollBarMenu.setScrollView(null);

        binding.rightMenuImage.setVisibility(View.GONE);
        binding.desktopImage.post(this::centerImageOnPost);

        binding.folderView.setImageResource(ServerMode.isDebugBuild() ? R.drawable.guide_drag_folder_oslink : R.drawable.guide_drag_folder);
        binding.rightMenuImage.setImageResource(ServerMode.isDebugBuild() ? R.drawable.guide_right_menu_oslink : R.drawable.guide_right_menu);
    }

    private void showAnswerCorrectDialog() {
        CloudLog.infoFormatted(LOG_TAG, "showAnswerCorrectDialog currentQuestionId: %s", currentQuestionId);
        // The empty click listeners consume taps on the dialog so they do not reach the guide area
        // underneath.
        binding.studyPanel.binding.nextQuestionContainer.setVisibility(View.VISIBLE);
        binding.studyPanel.binding.nextQuestionContainer.setOnClickListener(view -> {

        });
        binding.studyPanel.binding.nextQuestionContainerWrapper.setOnClickListener(view -> {

        });

        resetScale();
    }

    /**
     * Sets the scale of folderView and desktopImage back to 1. The pinch zoom itself lives on
     * contentContainer and in mScaleFactor.
     */
    private void resetScale() {
        binding.folderView.setScaleX(1);
        binding.folderView.setScaleY(1);

        binding.desktopImage.setScaleX(1);
        binding.desktopImage.setScaleY(1);
    }

    private void reportFinish() {
        CloudLog.infoFormatted(LOG_TAG, "reportFinish count: %s", questionMap.size());
        // The count sent is the size of questionMap, meaning every question passed in the
        // arguments, not just the available ones.
        ApiClient.getInstance().getMedalExam(questionMap.size())
                .retryWhen(new RetryWithDelay(500, 200, 0, 200, null))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<ApiResponse<UserMedalInfo>>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        CloudLog.infoFormatted(LOG_TAG, "reportFinish onError: %s", e);
                        finishWithMessage(ResourceUtils.getString(R.string.network_error_oh));
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<UserMedalInfo> userMedalInfoApiResponse) {
                        super.onNext(userMedalInfoApiResponse);
                        CloudLog.infoFormatted(LOG_TAG, "reportFinish data: %s", userMedalInfoApiResponse);
                        if (userMedalInfoApiResponse.isSuccess()) {
                            UserMedalInfo md = userMedalInfoApiResponse.data;
                            List<UserMedalInfo> list = UserSession.getUserInfo().medallist;
                            // Removing and then adding moves the returned medal to the end of the
                            // session list and replaces an existing equal entry, then saves the
                            // list.
                            list.remove(userMedalInfoApiResponse.data);
                            list.add(userMedalInfoApiResponse.data);
                            CloudLog.infoFormatted(LOG_TAG, "reportFinish medallist ==> " + list);
                            AppContext.getInstance().getAccountManager().setMedalList(list);
                            // Only status 1 keeps the screen open, showing the success panel.
                            // Every other outcome, including a failed response, shows the server
                            // message and finishes the activity.
                            if (md.status == 1) {
                                CloudLog.infoFormatted(LOG_TAG, "onFinishGuide 服务器返回成功");
                                binding.studyPanel.binding.velvaLinSuccessContainer.setVisibility(View.VISIBLE);
                                return;
                            }
                        }

                        finishWithMessage(userMedalInfoApiResponse.message);
                    }
                });
    }

    /**
     * Shows the toast first; finishing is skipped when the fragment has no activity.
     */
    private void finishWithMessage(String msg) {
        ToastUtils.showToast(msg);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Center the folder icon on the guide container
     * 
     * Calculates position relative to the container and moves it slightly down.
     */
    private void centerRightMenu() {
        // Integer division: a container 1080 wide and a folder 200 wide give x = 540 - 100 = 440.
        int centerX = binding.guideContainer.getWidth() / 2 - binding.folderView.getWidth() / 2;
        int centerY = binding.guideContainer.getHeight() / 2 - binding.folderView.getHeight() / 2;

        binding.folderView.setX(centerX);

        // Shift the Y position 20dp below the center
        binding.folderView.setY(centerY + DpUtils.dpToPx(20));
    }

    /**
     * Center the cursor on the guide container
     * 
     * Calculates position relative to the container and positions the cursor there.
     */
    private void centerCursor() {
        // Gives zero-based centering only after layout; centerCursorOnPost posts this call so that
        // both views have real sizes.
        int centerX = binding.guideContainer.getWidth() / 2 - binding.cursorView.getWidth() / 2;
        int centerY = binding.guideContainer.getHeight() / 2 - binding.cursorView.getHeight() / 2;
        binding.cursorView.setX(centerX);
        binding.cursorView.setY(centerY);
    }

    private void removeVideoPlayEndObserver() {
        // Removes the same observer instance that registerVideoEndObserver stored.
        EventDefineOfGuideEvent.onVideoPlayEnd().removeObserver(videoPlayEndObserver);
    }

    /**
     * Makes the win menu's scroll bar thumb pan desktopImage vertically, and answers question 13
     * once a drag covers more than touchSlop. The listener's own moveDistanceY is separate from
     * the fragment field of the same name.
     */
    private void setupWinMenuScroll() {
        // 上滑
        binding.winMenuView.setWinMenuClinkListener(view -> {

        });

        binding.scrollBarMenu.setScrollView(binding.winMenuView.getScrollBarDraggingThumb());
        binding.scrollBarMenu.setOnScrollBarMenuListener(new ScrollBarMenuViewVertical.ScrollBarMenuListener() {
            private float downY = 0;
            private boolean isHasY;
            private int moveDistanceY = 0;

            @Override
            public void onShowingChanged(boolean showing) {

            }

            @Override
            public boolean isScrollBarShowing() {
                return false;
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        isHasY = false;
                        // 按下时记录初始触摸点和变换矩阵
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        moveDistanceY = 0;
                        break;
                    // Both the last finger and a secondary finger lifting check the flag. isHasY
                    // is reset only on the next ACTION_DOWN.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        if (isHasY) {
                            CloudLog.infoFormatted(LOG_TAG, "setupBarScrollView hasScrollY and hide barScrollMenuLayout.");
                            if (currentQuestionId == 13) {
                                onAnswerQuestion(13);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 更新变换矩阵
                        matrix.set(savedMatrix);
                        float dx = event.getX() - start.x;
                        float dy = event.getY() - start.y;

                        // 获取当前平移值
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float currentTranslateY = values[Matrix.MTRANS_Y];

                        // Only the vertical delta is applied. Example: min -600, saved translation
                        // -500, and dy -150 give -650; that is clamped to -600, so dy becomes
                        // -100.
                        float newTranslateY = currentTranslateY + dy;

                        // 如果新的平移值超过最小或最大值，则限制其范围
                        if (newTranslateY < minTranslateY) {
                            newTranslateY = minTranslateY;
                            dy = newTranslateY - currentTranslateY;
                        } else if (newTranslateY > maxTranslateY) {
                            newTranslateY = maxTranslateY;
                            dy = newTranslateY - currentTranslateY;
                        }

                        matrix.postTranslate(0, dy);
                        float currDistanceY = Math.abs(event.getY() - downY);
                        moveDistanceY = Math.max(moveDistanceY, (int) currDistanceY);
                        // Set once the largest vertical distance from the down point exceeds
                        // touchSlop; moving back afterwards does not clear it.
                        if (moveDistanceY > touchSlop) {
                            isHasY = true;
                        }
                        break;
                }
                // 应用变换到 ImageView
                binding.desktopImage.setImageMatrix(matrix);
            }
        });
    }

    /**
     * Each call replaces leftMenuView with a new instance, so callers stop the old one's gesture
     * first. The callbacks turn menu events into answers for questions 6 and 7 and into the mode
     * flags used by questions 1 and 10.
     */
    private void setupScrollMenu() {
        // 初始化LeftMenuView
        leftMenuView = new LeftMenuView();

        leftMenuView.setDevice("", 99999);
        leftMenuView.setDeviceMode(3);
        leftMenuView.setActionListener(new LeftMenuView.MenuActionListener() {
            @Override
            public void onMenuSelected(int type) {
                CloudLog.infoFormatted(LOG_TAG, "onHorizontalScrollMenu type: %s", type);
                // Menu type 13 answers question 7 and menu type 11 answers question 6, and each
                // only while that question is current.
                if (type == 13 && currentQuestionId == 7) {
                    CloudLog.infoFormatted(LOG_TAG, "onHorizontalScrollMenu and onAnswerQuestion.");
                    onAnswerQuestion(7);
                }

                if (type != 12 && type == 11 && currentQuestionId == 6) {
                    CloudLog.infoFormatted(LOG_TAG, "onHorizontalScrollMenu and onAnswerQuestion.");
                    onAnswerQuestion(6);
                }
            }

            @Override
            public void onDownMenuHover(boolean isOpen) {
            }

            @Override
            public void onMidMenuCursorHover(boolean isOpen) {
            }

            @Override
            public void onUpMenuHover(boolean isOpen) {
                CloudLog.infoFormatted(LOG_TAG, "onRightButtonMode isOpen: %s", isOpen);
                // Turning this on makes the next touch-down in handleTouch show the right-click
                // menu for question 1.
                hasLeftMode = isOpen;
            }

            @Override
            public void onMidMenuHover(boolean isOpen) {
                CloudLog.infoFormatted(LOG_TAG, "onNoDelayMode isOpen: %s", isOpen);
                // The lock view is visible while no-delay mode is on, or while it is off but the
                // lock is engaged.
                hasNoDelayMode = isOpen;
                if (hasNoDelayMode) {
                    binding.studyPanel.binding.padModeLockView.setVisibility(View.VISIBLE);
                } else {
                    if (isModeLock) {
                        binding.studyPanel.binding.padModeLockView.setVisibility(View.VISIBLE);
                    } else {
                        binding.studyPanel.binding.padModeLockView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSwipeActive(boolean isOpen) {
                CloudLog.infoFormatted(LOG_TAG, "onScrollMode isOpen: %s", isOpen);

            }

            @Override
            public void onCustomize(boolean isOpen) {

            }

            @Override
            public void onUpMenuCursorHover(boolean isOpen) {

            }

            @Override
            public List<Player> getPlayers() {
                return new ArrayList<>();
            }

            @Override
            public void onScrollIndexChanged(int index) {
            }

            @Override
            public void onPlayerSelected(Player player) {

            }

            @Override
            public void onPlayerChanged(Player clickedPlayer) {

            }

            @Override
            public void onCursorTap() {

            }

            @Override
            public void onTouchDown(MotionEvent event) {

            }

            @Override
            public void onTouchUp(MotionEvent event) {

            }

            @Override
            public void onPanelClose() {

            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
        leftMenuView.initView(activity,
                binding.getRoot(),
                binding.touchOverlay,
                0,
                (int) DpUtils.dpToPx(56),
                binding.leftMenuView,
                binding.leftMenuView,
                false,
                true);

        // Unlocking hides the lock view even if no-delay mode is still on; locking leaves its
        // visibility as it was.
        binding.studyPanel.binding.padModeLockView.setOnTouchModeLockListener(isLock -> {
            isModeLock = isLock;

            if (!isModeLock) {
                binding.studyPanel.binding.padModeLockView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts only for question 1. The menu image goes to the touch point and the cursor sits 8 dp
     * right of and below it. Because onAnswerQuestion moves currentQuestionId on, later calls
     * return early unless question 1 is the last.
     */
    private void showRightButtonAt(float x, float y) {
        if (currentQuestionId != 1) {
            return;
        }

        isRightButtonTipShow = true;

        binding.rightMenuImage.setX(x);
        binding.rightMenuImage.setY(y);
        binding.rightMenuImage.setVisibility(View.VISIBLE);

        int margin = (int) DpUtils.dpToPx(8);

        binding.cursorView.setX(x + margin);
        binding.cursorView.setY(y + margin);

        onAnswerQuestion(1);
    }

    private void onVideoPlayEnd(Object o) {
        // Shrinks the video container back toward the learn button only while an inline video is
        // showing.
        if (videoShowing) {
            CloudLog.infoFormatted(LOG_TAG, "listenEvent onVideoPlayEnd and makeScaleDownAnimation.");
            playScaleDownAnimation(binding.studyPanel.binding.velvaLinLearnButton,
                    binding.studyPanel.binding.fragmentContainer);
        }
    }

    /**
     * Check if a point is in the menu handle area
     *
     * @param x The x position to check
     * @param y The y position to check
     * @return true if the point is within the menu handle area
     */
    private boolean isPointInMenuHandle(float x, float y) {
        // 菜单手柄区域
        int padding = (int) (DpUtils.dpToPx(16) * binding.contentContainer.getScaleX());
        int x1 = (int) binding.folderView.getX() + padding;
        int y1 = (int) binding.folderView.getY() + padding;
        int x2 = x1 + binding.folderView.getWidth() - padding * 2;
        int y2 = y1 + binding.folderView.getHeight();
        int h = (int) (DpUtils.dpToPx(40) * binding.contentContainer.getScaleX());
        float newX = mPivotX + (x - mPivotX) / binding.contentContainer.getScaleX();
        float newY = mPivotY + (y - mPivotY) / binding.contentContainer.getScaleX();
        return newX >= x1 && newX <= x2
                && newY >= y1 && newY <= y1 + h;
    }

    private void centerCursorOnPost() {
        // Posting waits for layout, so the cursor and container widths are not zero when
        // centerCursor runs.
        binding.cursorView.post(this::centerCursor);
    }

    private void centerImageOnPost() {
        // Centers the image, then derives the vertical scroll range from the view's height.
        centerImage(binding.desktopImage);

        int originImageHeight = binding.desktopImage.getHeight();
        computeImageBounds(binding.desktopImage, originImageHeight);
    }

    private void centerImage(ImageView imageView) {
        // Returns without change when there is no drawable. Otherwise it resets to identity and
        // translates without scaling so that the drawable's center meets the view's center: a 1080
        // × 1920 view and a 1600 × 900 drawable give dx = 540 - 800 = -260 and dy = 960 - 450 =
        // 510.
        Matrix matrix = imageView.getDrawable() == null ? null : new Matrix();
        if (matrix == null) {
            return;
        }

        imageView.setImageMatrix(matrix);

        // The field matrix is overwritten here, so later drags and scrolls start from the centered
        // position instead of an earlier pan.
        this.matrix.set(imageView.getImageMatrix());

        float[] values = new float[9];
        this.matrix.getValues(values);

        float dx = (imageView.getWidth() / 2) - (imageView.getDrawable().getIntrinsicWidth() / 2f);

        float dy = (imageView.getHeight() / 2) - (imageView.getDrawable().getIntrinsicHeight() / 2f);

        this.matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(this.matrix);
    }

    private void centerImageOnLayout() {
        centerImage(binding.desktopImage);

        int originImageHeight = binding.desktopImage.getHeight();
        computeImageBounds(binding.desktopImage, originImageHeight);
    }

    /**
     * Uses the vertical scale from the current image matrix, which is 1 after centerImage. An
     * image no taller than the view gets the range 0..0, so it cannot scroll.
     */
    private void computeImageBounds(ImageView imageView, int originImageHeight) {
        if (imageView.getDrawable() == null) {
            return;
        }

        float[] m = new float[9];
        imageView.getImageMatrix().getValues(m);
        float sy = m[Matrix.MSCALE_Y];

        float imageHeight = imageView.getDrawable().getIntrinsicHeight() * sy;

        // 确保图片的顶部边缘不会脱离屏幕顶部
        if (imageHeight < originImageHeight) {
            minTranslateY = 0;  // 图片比屏幕矮，顶部对齐
        } else {
            minTranslateY = originImageHeight - imageHeight;  // 图片比屏幕高，滑动范围
        }

        maxTranslateY = 0;
    }

    /**
     * Keeps the manager's id order and skips ids that have no question in the arguments.
     */
    private void processAvailableQuestions() {
        for (Integer questionId : availableQuestionIds) {
            UserMedalResQuestionInfo question = questionMap.get(questionId);
            if (question != null) {
                availableQuestions.add(question);
            }
        }

        CloudLog.infoFormatted(LOG_TAG, "processData availableQuestions: %s", availableQuestions);
    }

    /**
     * 恢复当前题目
     */
    private boolean restoreCurrentQuestion() {
        // A completed medal whose award is still unclaimed goes straight to the award screen
        // without drawing a question.
        UserMedalInfo userMedalInfo = UserSession.getMedalInfo(10);
        if (userMedalInfo != null && userMedalInfo.status == 1 && userMedalInfo.award == 0) {
            CloudLog.infoFormatted(LOG_TAG, "onViewCreated userMedalInfo: %s", userMedalInfo);
            GuideEnterManager.getInstance().showMedalAward(activity);
            return true;
        }

        // Progress is stored per user. With nothing saved, the first manager id is used, so that
        // list must hold at least one id.
        List<Integer> questionIds = GuideEnterManager.getInstance().getQuestionIds();
        int defaultValue = questionIds.get(0);
        currentQuestionId = KvStore.getInt(UserSession.getUserId() + "-currentQuestionId", defaultValue);
        // -1000 is the marker onAnswerQuestion writes after the last answer, so reopening the
        // guide sends the completion report again instead of showing a question.
        if (currentQuestionId == -1000) {
            CloudLog.infoFormatted(LOG_TAG, "onViewCreated currentQuestionId is -1000 and finish activity.");
            reportFinish();
            return true;
        }
        UserMedalResQuestionInfo currentQuestion = questionMap.get(currentQuestionId);
        int index = availableQuestions.indexOf(currentQuestion);
        // The activity finishes when the saved id has no question or is not among the available
        // ones. The method still returns false in that case.
        if (currentQuestion == null || index == -1) {
            CloudLog.infoFormatted(LOG_TAG, "initData availableQuestions is empty and finish activity.");
            activity.finish();
        }
        return false;
    }

    /**
     * 退出查看答案页面
     */
    private void exitAnswer(View view) {
        // Finishes the hosting activity directly, whatever question is current.
        CloudLog.infoFormatted(LOG_TAG, "initView exitAnswer and finish activity.");
        activity.finish();
    }

    /**
     * 去获取奖励
     */
    private void gotoGetReward(View view) {
        CloudLog.infoFormatted(LOG_TAG, "initView gotoGetReward");
        // Opens the award screen and hides the success panel that reportFinish showed.
        GuideEnterManager.getInstance().showMedalAward(activity);
        binding.studyPanel.binding.velvaLinSuccessContainer.setVisibility(View.GONE);
    }

    /**
     * 请求服务器获取学习资料
     */
    private void requestStudyInfo(View v) {
        // Taps are ignored while either scale animation runs, so a new video is not started
        // halfway through a transition.
        if (scaleUpRunning || scaleDownRunning) return;
        GuideEnterManager.getInstance().fetchStudyInfos(studyList -> {
            if (studyList != null) {
                UserMedalResQuestionInfo currentQuestion = questionMap.get(currentQuestionId);
                UserMedalResStudyInfo existDataForCurrentQuestion = null;
                for (UserMedalResStudyInfo studyInfo : studyList) {

                    // Picks the first study entry whose studyid matches the current question. Only
                    // videotype 1 plays inline.
                    if (currentQuestion != null && currentQuestion.studyid == studyInfo.studyid) {
                        existDataForCurrentQuestion = studyInfo;
                        break;
                    }
                }

                if (existDataForCurrentQuestion != null && existDataForCurrentQuestion.videotype == 1) {
                    String videoUrl = existDataForCurrentQuestion.videourl + "?medaltype=" + existDataForCurrentQuestion.medaltype + "&medallanguage="
                            + existDataForCurrentQuestion.languagecode + "&studyid=" + existDataForCurrentQuestion.studyid;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", videoUrl);
                    bundle.putString("videoId", String.valueOf(existDataForCurrentQuestion.studyid));
                    bundle.putBoolean("showController", false);
                    playScaleUpAnimation(v, binding.studyPanel.binding.fragmentContainer, bundle);
                    return;
                }
            }

            // Reached when no list arrived, no entry matched, or the entry is not type 1; it opens
            // a web page that carries the language, status bar height and a build label.
            String status = ServerMode.isDebugBuild() ? "oslink" : "bralavan";
            String langCode = LocaleUtils.getLocaleCode();

            int statusBarHeight = ScreenUtils.getStatusBarHeight(v.getContext());

            Bundle bundle = new Bundle();
            bundle.putString("url", AppUrls.getWinUrl() + "/" +
                    "#/video?lang=" + langCode + "&id=10&openNewWindow=true&statusBarHeight=" + statusBarHeight + "&app=" + status);
            activity.startFragment(LDWebViewFragment.class, bundle, null);
        });
    }

    /**
     * videoShowing is true from the start of scale-up to the start of scale-down. The two running
     * flags block overlapping animations; each is cleared by its animation's end callback or by a
     * 500 ms post that matches the animation duration.
     */
    private boolean videoShowing = false;
    private boolean scaleUpRunning = false;
    private boolean scaleDownRunning = false;

    /**
     * Grows targetView from zero to full size around the center of the source button, using its
     * on-screen position. The video fragment is created at the start of the animation so it loads
     * while the container grows.
     */
    private void playScaleUpAnimation(View sourceView, View targetView, Bundle bundle) {
        int[] location = new int[]{0, 0};
        sourceView.getLocationOnScreen(location);
        int buttonX = location[0];
        int buttonY = location[1];

        // 假设播放按钮的中心点为缩放的中心点
        float pivotX = buttonX + sourceView.getWidth() / 2f;
        float pivotY = buttonY + sourceView.getHeight() / 2f;
        // 创建从中心点放大的动画
        Animation scaleAnimation = new ScaleAnimation(
                0.0f, 1.0f, // 从0.0倍放大到1.0倍
                0.0f, 1.0f, // 从0.0倍放大到1.0倍
                pivotX, pivotY); // 动画中心点
        scaleAnimation.setDuration(500); // 设置时长

        // Show the target view and load the video when the animation starts
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scaleUpRunning = true;
                targetView.setVisibility(View.VISIBLE);

                // Tapping the open container shrinks it back and removes the video.
                targetView.setOnClickListener(v -> {
                    setupVideoScaleEvent(sourceView, targetView, bundle);
                });

                mVideoView = new SimpleVideoViewFragment();
                mVideoView.setArguments(bundle);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(targetView.getId(), mVideoView);
                // The replace runs synchronously, so mVideoView is attached before the animation
                // starts drawing; state loss is allowed if state was already saved.
                transaction.commitNowAllowingStateLoss();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scaleUpRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Apply the animation to the target view
        if (!scaleUpRunning) {
            targetView.startAnimation(scaleAnimation);
            videoShowing = true;
        }

        targetView.postDelayed(this::clearScaleUpRunning, 500);
    }

    private void setupVideoScaleEvent(View sourceView, View targetView, Bundle bundle) {
        playScaleDownAnimation(sourceView, targetView);
    }

    private void clearScaleUpRunning() {
        scaleUpRunning = false;
    }

    /**
     * Stops the menu gesture, hides the question and lock views, then sends the completion report.
     */
    private void onGuideFinished() {
        if (leftMenuView != null) {
            leftMenuView.stopGesture();
        }
        binding.studyPanel.binding.velvaLinQuestionContent.setVisibility(View.GONE);
        binding.studyPanel.binding.padModeLockView.setVisibility(View.GONE);
        reportFinish();
    }

    private void onAnswerQuestion(int questionId) {
        // The last question is the last entry of availableQuestions. Answering it saves the -1000
        // marker and sends the report after 500 ms.
        if (availableQuestions.get(availableQuestions.size() - 1).question == questionId) {
            CloudLog.infoFormatted(LOG_TAG, "onAnswerQuestion lastQuestionId is equal to questionId and finish activity.");
            KvStore.putInt(UserSession.getUserId() + "-currentQuestionId", -1000);
            binding.studyPanel.postDelayed(this::onGuideFinished, 500);
        } else {
            UserMedalResQuestionInfo question = questionMap.get(questionId);
            int index = availableQuestions.indexOf(question);
            // Example: with [q1, q6, q10], answering 6 makes 10 current and saves it before the
            // dialog shows, so a restart resumes at 10.
            currentQuestionId = availableQuestions.get(index + 1).question;
            KvStore.putInt(UserSession.getUserId() + "-currentQuestionId", currentQuestionId);

            // The dialog waits 500 ms after question 1 and 250 ms after questions 6, 7 and 14;
            // every other question shows it at once.
            if (questionId == 1) {
                binding.studyPanel.postDelayed(this::showCorrectDialogAfterDelay, 500);
            } else if (questionId == 6
                || questionId == 7
                || questionId == 14){
                binding.studyPanel.postDelayed(this::showCorrectDialogAfterShortDelay, 250);
            } else {
                showAnswerCorrectDialog();
            }
        }
    }

    private void showCorrectDialogAfterDelay() {
        showAnswerCorrectDialog();
    }

    private void showCorrectDialogAfterShortDelay() {
        showAnswerCorrectDialog();
    }

    /**
     * Shrinks targetView back into the source button. When the animation ends, the container
     * becomes invisible and the video fragment from the last scale-up is removed.
     */
    private void playScaleDownAnimation(View sourceView, View targetView) {
        int[] location = new int[]{0, 0};
        sourceView.getLocationOnScreen(location);
        int buttonX = location[0];
        int buttonY = location[1];

        // 以按钮的中心点为缩放的中心点
        float pivotX = buttonX + sourceView.getWidth() / 2f;
        float pivotY = buttonY + sourceView.getHeight() / 2f;
        // 创建向中心点缩小的动画
        Animation scaleAnimation = new ScaleAnimation(
                1.0f, 0.0f, // 从1.0倍缩小到0.0倍
                1.0f, 0.0f, // 从1.0倍缩小到0.0倍
                pivotX, pivotY); // 动画中心点
        scaleAnimation.setDuration(500); // 设置时长

        targetView.postDelayed(() -> clearScaleDownRunning(), 500);

        // Hide the target view and remove the video after the animation ends
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scaleDownRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scaleDownRunning = false;
                targetView.setVisibility(View.INVISIBLE);
                getChildFragmentManager().beginTransaction().remove(mVideoView).commitNowAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Apply the animation to the target view
        if (!scaleDownRunning) {
            targetView.startAnimation(scaleAnimation);
            videoShowing = false;
        }
    }

    private void clearScaleDownRunning() {
        scaleDownRunning = false;
    }

}
