/*
 * Shows one trip's packing checklist as an expandable list grouped by pack class, filtered by the
 * class picked in a title-bar popup window and by a title-bar toggle under which checked rows
 * leave the list. onCreate reads the trip id and the saved class position, wires the title, bottom
 * and list views, then calls freshContentView, which reloads the title text, toggle look, list
 * data, empty tip and progress bars through PackAction. Class picks, toggle changes, RESULT_OK
 * from a started activity and deletes all go back through freshContentView. Rows can be checked,
 * slid left to reveal delete, or long-pressed and dragged, and the drop handlers move items in the
 * adapter and store the new order through PackAction. Opening a row first closes the row recorded
 * in mCurGroup/mCurChild/mCurPos.
 */
package com.torbelio.android.list.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.PackAction;
import com.torbelio.android.list.adapter.PackClassExpandAdapter;
import com.torbelio.android.list.adapter.PackClassExpandAdapter.ChildHolder;
import com.torbelio.android.list.adapter.PackClassExpandAdapter.GroupHolder;
import com.torbelio.android.list.adapter.PackClassExpandAdapter.OnChildClickListener;
import com.torbelio.android.list.adapter.PackClassExpandAdapter.OnChildDelClickListener;
import com.torbelio.android.list.adapter.WindowAdapter;
import com.torbelio.android.list.adapter.WindowAdapter.OnItemClickSelectedListener;
import com.torbelio.android.list.dialog.AlertDialog;
import com.torbelio.android.list.dialog.AlertDialog.OnInitContentViewListener;
import com.torbelio.android.list.dialog.PackClassWindow;
import com.torbelio.android.list.dialog.PackClassWindow.OnOutsideTouchListener;
import com.torbelio.android.list.domain.PackClass;
import com.torbelio.android.list.domain.PackClassWrapper;
import com.torbelio.android.list.domain.TripPackItem;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.util.LogManager;
import com.torbelio.android.list.view.HorizontalSlideExpandListView;
import com.torbelio.android.list.view.HorizontalSlideExpandListView.OnItemSlideListener;
import com.torbelio.android.list.view.HorizontalSlideLayout;
import com.torbelio.android.list.view.SortableHorizontalSlideExpandListView;
import com.torbelio.android.list.view.SortableHorizontalSlideExpandListView.DragListener;
import com.torbelio.android.list.view.SortableHorizontalSlideExpandListView.DropListener;

import java.util.List;

public class PackListActivity extends BaseActivity {

    /**
     * Log tag, used by the debug output of the two drop methods.
     */
    public static final String TAG = "PackListActivity";
    
    /**
     * Fallback for both the trip id extra and the saved class position; position 0 is the first
     * window entry, which is the all-classes entry whenever the class list is non-empty.
     */
    private static final int INTEGER_DEFAULT = 0;
    
    //request data param
    public static final String REQUEST_EXTRA_TRIP_ID = "tripId";
    /**
     * Read only when the share text header is built.
     */
    public static final String REQUEST_EXTRA_TRIP_TITLE = "tripTitle";
    
    //save state key
    public static final String SAVE_STATE_KEY_CUR_CLASSPOS = "curClassPosition";
    public static final String SAVE_STATE_KEY_COMPLETED_ON = "completedStateOn";
    
    //cur data
    private int mCurTripId = 0;        //当前行程id
    /**
     * An index into mWindowAdapter's entries, not a class id; it is shifted by one by the
     * all-classes entry that initClassWindow puts at index 0.
     */
    private int mCurClassPos = 0;      //当前清单分类（cur window item）
    
    //common
    private Button mTitleMidBtn;
   

    //pack class window
    private PackClassWindow mClassWindow;
    private WindowAdapter mWindowAdapter;
    
    //background
    private View mGrayDiv;
    
    //slide data
    private int mCurGroup;
    /**
     * mCurGroup/mCurChild locate the item last opened by a left slide, and mCurPos is its flat
     * list position; with no row ever opened they are 0, so the first child of group 0 is checked.
     */
    private int mCurChild;
    private int mCurPos;
    /**
     * Flat positions (group headers included) kept by the onScroll listener;
     * closeCurrentHorizontalSlideLayout compares mCurPos against them to tell whether the open
     * row's view is on screen.
     */
    private int mFirstVisiblePos;
    private int mLastVisiblePos;
    
    //list adapter
    private PackClassExpandAdapter mPackClassAdapter;
    
    //completed
    private ToggleButton mUncompletedToggleBtn;
    /**
     * Holds the two stacked bars: pbUnCompleted counts checked items out of all items, and
     * pbCompleted replaces it once that count reaches the maximum.
     */
    private FrameLayout mProgressBarDiv;
    private ProgressBar mProgressBarUnCompleted;
    private ProgressBar mProgressBarCompleted;
    
    //content
    private SortableHorizontalSlideExpandListView mElvTripPackItem;
    /**
     * Visible only while the list holds no items; see freshNewTip.
     */
    private ImageView mIvNewTip;
    
    //bottom
    private LinearLayout mBtnQuickNew;
    private LinearLayout mBtnPackLib;
    private ImageButton mBtnListShare;
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_packlist, TITLE_BAR_STYLE_IBTN_TOGGLE);
        
        // Order matters: initData creates mPackAction and reads mCurClassPos, which
        // initContentView needs, and freshContentView reads the toggle from initTitleView and the
        // window adapter from initContentView.
        initData(savedInstanceState);
        initTitleView();
        initBottomView();
        initContentView();
        
        // false sets the adapter data without a notify cycle, since the adapter was attached
        // moments before.
        freshContentView(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the class position is saved; the toggle state is not written here, so it is not
        // restored by this code.
        outState.putInt(SAVE_STATE_KEY_CUR_CLASSPOS, mCurClassPos);
    }

    //==============================================================================================
    //
    //  init view/local data
    //============================================  
    private PackAction mPackAction;
    private void initData(Bundle savedInstanceState) {
        mPackAction = new PackAction(this);
        
        // Without the extra the trip id is 0.
        mCurTripId = getIntent().getIntExtra(REQUEST_EXTRA_TRIP_ID, INTEGER_DEFAULT);
        
        // On a fresh start there is no bundle and mCurClassPos keeps 0.
        if (savedInstanceState != null) {
            mCurClassPos = savedInstanceState.getInt(SAVE_STATE_KEY_CUR_CLASSPOS, INTEGER_DEFAULT);
        }
    }
    
    private void initTitleView() {
        mTitleMidBtn = getTitleBarMidBtn();
        mTitleMidBtn.setText(R.string.pack_lib);
        mTitleMidBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleTitleMidBtnClick();
            }
        });
        // The padding values are raw pixels, not dp.
        mTitleMidBtn.setPadding(20, 5, 20, 5);
        mTitleMidBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_down), null);
        
        ImageButton ibtn = (ImageButton) getTitleBarLeftBtn();
        ibtn.setBackgroundResource(R.drawable.selector_tb_left_btn);
        ibtn.setImageResource(R.drawable.ic_back);
        ibtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open row is slid shut before the activity finishes.
                closeCurrentHorizontalSlideLayout(true);
                finish();
            }
        });
        
        // The right title button is the filter toggle; its checked state is passed to the item
        // query and, while checked, a tapped row is removed from the list (see mHandler).
        mUncompletedToggleBtn = (ToggleButton) getTitleBarRightBtn();
        mUncompletedToggleBtn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // true forces a full notify cycle so the list is rebuilt under the new filter.
                freshContentView(true);
                onUmengEvent("clickCompleteOrNot");
            }
        });
    }
    
    private void initContentView() {
        mIvNewTip = (ImageView) findViewById(R.id.ivNewTip);
        
        View contentView = findViewById(R.id.content);
        // A tap on the content area outside any row just closes the open row.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentHorizontalSlideLayout(true);
            }
        });
        
        // The returned list is handed to initClassWindow, which may insert an entry at index 0 of
        // it.
        List<PackClass> classes = mPackAction.findAllPackClass();
        initClassWindow(classes);
        
        mGrayDiv = findViewById(R.id.grayDiv);
        
        mProgressBarDiv = (FrameLayout) findViewById(R.id.pbDiv);
        mProgressBarUnCompleted = (ProgressBar) findViewById(R.id.pbUnCompleted);
        mProgressBarCompleted = (ProgressBar) findViewById(R.id.pbCompleted);
        
        mElvTripPackItem = (SortableHorizontalSlideExpandListView) findViewById(R.id.elvPackEntry);
        // The adapter starts with null data; the first freshContentView call fills it.
        mPackClassAdapter = new PackClassExpandAdapter(this, null);
        mPackClassAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClickListen(CheckBox cb, View v, int groupPosition, int childPosition) {
                handOnTripPackItemClick(cb, v, groupPosition, childPosition);
            }
        });
        mPackClassAdapter.setOnChildDelClickListener(new OnChildDelClickListener() {
            @Override
            public void onChildDeleteClick(BaseExpandableListAdapter ta, int groupPosition, int childPosition) {
                handleOnChildDeleteClick(groupPosition, childPosition);
            }
        });
        mElvTripPackItem.setAdapter(mPackClassAdapter);
        mElvTripPackItem.setOnChildClickListener(mPackClassAdapter);
        mElvTripPackItem.setOnItemSlideListener(new OnItemSlideListener() {
            @Override
            public void onItemSlide(int position, View view, int slideState) {
                handleOnTripPackItemSlide(position, view, slideState);
            }
        });
        // Returning true consumes the header click, so groups never collapse; together with
        // notifyDataSetChange expanding every group, all groups stay open.
        mElvTripPackItem.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return true;
            }
        });
        mElvTripPackItem.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                return handleOnPackItemLongClick(view, position);
            }
        });
        // A drag records the source row; the drop handler then resolves the target row or header
        // against it.
        mElvTripPackItem.setDragListener(new DragListener() {
            @Override
            public void drag(View srcView) {
                handleTripPackItemStartDrag(srcView);
            }
        });
        mElvTripPackItem.setDropListener(new DropListener() {
            @Override
            public void drop(View dstView) {
                handleTripPackItemDrop(dstView);
            }
        });
        mElvTripPackItem.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                mFirstVisiblePos = firstVisibleItem;
                // Example: first visible 3 and 5 visible rows give a last visible position of 7.
                mLastVisiblePos = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }
    
    private void initBottomView() {
        mBtnQuickNew = (LinearLayout) findViewById(R.id.btnQuickNew);
        mBtnQuickNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentHorizontalSlideLayout(true);
                // Each bottom action closes an open row before leaving this screen; the share
                // handler does so itself.
                startQuickNewActivity();
                onUmengEvent("clickRapidNew");
            }
        });
        mBtnPackLib = (LinearLayout) findViewById(R.id.btnPackLib);
        mBtnPackLib.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrentHorizontalSlideLayout(true);
                startPackLibActivity();
                onUmengEvent("clickSelectList");
            }
        });
        mBtnListShare = (ImageButton) findViewById(R.id.ibtnShare);
        mBtnListShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnListShareBtnClick();
                onUmengEvent("clickShare");
            }
        });
    }
    
    
    private void initClassWindow(List<PackClass> classes) {
        // Only a non-empty class list gets the all-classes entry, so that mCurClassPos 0 selects
        // it.
        if (!CollectionUtil.isEmpty(classes)) {
            classes.add(0, PackClass.getAllClassType());
        }
        // The window adapter receives the current position, and its item clicks come back through
        // handleClassItemClick.
        mWindowAdapter = new WindowAdapter(this, classes, mCurClassPos);
        mWindowAdapter.setOnItemClickSelectedListener(new OnItemClickSelectedListener() {
            @Override
            public void onItemClickSelectedListener(int pos) {
                handleClassItemClick(pos);
            }
        });
        // The popup is built with the title bar view; a touch outside it closes it through the
        // same path as the title button.
        mClassWindow = new PackClassWindow(this, getTitleBar(), mWindowAdapter);
        mClassWindow.setOnOutsideTouchListener(new OnOutsideTouchListener() {
            @Override
            public void onOutsideTouch() {
                closePackClassDialog();
            }
        });
    }

    

    /**
     * The middle title button toggles the class window open or shut.
     */
    private void handleTitleMidBtnClick() {
        if (mClassWindow.isShowing()) {
            closePackClassDialog();
        } else {
            showPackClassDialog();
        }
    }
    /**
     * The window closes on every pick; nothing else happens when the same position is picked
     * again.
     */
    private void handleClassItemClick(int pos) {
        closePackClassDialog();
        if (mCurClassPos != pos) {
            //stayTime
            onUmengEvent("stayTime", mWindowAdapter.getItem(mCurClassPos).getName());
            PackClass pc = mWindowAdapter.getItem(pos);
            onUmengEvent("stayTime", pc.getName());
            mCurClassPos = pos;
            onUmengEvent("clickOtherClassify", pc.getName());
            
            // Unchecking the toggle fires its listener, which calls freshContentView(true), so
            // each branch refreshes exactly once and switching class always drops the filter.
            if (mUncompletedToggleBtn.isChecked()) {
                mUncompletedToggleBtn.setChecked(false);
            } else {
                freshContentView(true);
            }
        }
    }
    
    /**
     * Set while a delayed row removal is pending, so further taps are ignored until mHandler has
     * removed the row and rebuilt the list with valid positions.
     */
    private boolean mCheckLock = false;
    /**
     * Handles a tap on a child row: an open row is closed, otherwise the check state flips, is
     * stored, and the progress bars move by one.
     */
    private void handOnTripPackItemClick(CheckBox cb, View view, int groupPos, int childPos) {
        if (!mCheckLock) {
            TripPackItem tpi = mPackClassAdapter.getChild(groupPos, childPos);
            
            // slide state 1: item is slid open to the left
            if (tpi.getItemSlideState() == 1) {
                // Tapping an open row only slides it shut; its check state is left alone.
                closeHorizontalSlideLayout(tpi, (HorizontalSlideLayout) view, true);
                mCheckLock = false;
            } else {
                // If another row was open and visible, this tap closes it instead of toggling; the
                // check flips only when nothing was closed.
                if (!closeCurrentHorizontalSlideLayout(true)) {
                    boolean curChecked = cb.isChecked() ? false : true;
                    cb.setChecked(curChecked);
                    tpi.setChecked(curChecked);
                    
                    // The new state is stored before the bars change.
                    mPackAction.saveTripPackItemCheckedState(tpi);
                    
                    if (curChecked) {
                        // Progress moves by one instead of reloading counts: with max 10 and
                        // progress 9, checking one more gives 10, which equals max, so the toast
                        // shows and the completed bar takes over.
                        mProgressBarUnCompleted.setProgress(mProgressBarUnCompleted.getProgress()+1);
                    } else {
                        mProgressBarUnCompleted.setProgress(mProgressBarUnCompleted.getProgress()-1);
                    }
                    
                    if (mProgressBarUnCompleted.getProgress() == mProgressBarUnCompleted.getMax()) {
                        showToast(R.string.toast_check_completed);
                    }
                    
                    freshProgressBarsVisible();

                    // With the filter on, the row leaves the list whichever way it flipped;
                    // removal runs ANIM_DELAY_MILLIS (50 ms) later, and the lock holds until then.
                    if (mUncompletedToggleBtn.isChecked()) {
                        mCheckLock = true;
                        int[] pos = new int[]{groupPos, childPos};
                        Message msg = mHandler.obtainMessage(0, pos);
                        mHandler.sendMessageDelayed(msg, ANIM_DELAY_MILLIS);
                    } else {
                        mCheckLock = false;
                    }
                }
            }
        }
    }
    
    private static final long ANIM_DELAY_MILLIS = 50;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            int[] childPos = (int[]) msg.obj;
            // The row is removed from the adapter, the list rebuilt from the adapter's own data,
            // and only then are taps allowed again.
            mPackClassAdapter.removeChild(childPos[0], childPos[1]);
            notifyDataSetChange(true, mPackClassAdapter.getData());
            mCheckLock = false;
        }
    };
 
    /**
     * Returning false for slidable child rows lets the list start a drag there; any other row
     * view (a group header) returns true, so no drag starts from it.
     */
    private boolean handleOnPackItemLongClick(View view, int position) { 
        boolean handled;
        if (view instanceof HorizontalSlideLayout) {
            handled = false;
            // The open row is closed without animation before the drag starts.
            closeCurrentHorizontalSlideLayout(false);
        } else {
            handled = true;
        }
        return handled;
    }
    
    private void handleOnTripPackItemSlide(int position, View view, int slideState) {
        if (view instanceof HorizontalSlideLayout) {
            HorizontalSlideLayout hsl = (HorizontalSlideLayout) view;
            // Child row views carry a ChildHolder whose pos array holds {group, child}.
            ChildHolder ch = (ChildHolder) hsl.getTag();
            int groupPos = ch.pos[0];
            int childPos = ch.pos[1];
            TripPackItem tpi = mPackClassAdapter.getChild(groupPos, childPos);
            
            // Only a change of slide state acts; SLIDE_STATE_LEFT opens this item after closing any
            // other, so at most one item stays open.
            if (tpi.getItemSlideState() != slideState) {
                if (slideState == HorizontalSlideExpandListView.SLIDE_STATE_LEFT) {
                    closeCurrentHorizontalSlideLayout(true);
                    openHorizontalSlideLayout(tpi, hsl);
                    mCurGroup = groupPos;
                    mCurChild = childPos;
                    mCurPos = position;
                } else {
                    closeHorizontalSlideLayout(tpi, hsl, true);
                }
            }
        }
    }
    
    /**
     * State 1 marks the item open, and the view is stored on the item so
     * closeCurrentHorizontalSlideLayout can slide it back later.
     */
    private void openHorizontalSlideLayout(TripPackItem tpi, HorizontalSlideLayout hsl) {
        tpi.setItemSlideState(1);
        tpi.setItemView(hsl);
        hsl.smoothSlidingLeft();
    }
    
    /**
     * Returns true only when it slid a visible open row shut; an open row outside
     * mFirstVisiblePos..mLastVisiblePos just gets state 0 and no view is moved, so callers treat
     * false as nothing closed.
     */
    private boolean closeCurrentHorizontalSlideLayout(boolean isSmooth) {
        boolean isClose = false;
        TripPackItem tpi = mPackClassAdapter.getChild(mCurGroup, mCurChild);
        if (tpi != null) {
            if (tpi.getItemSlideState() == 1) {
                // Example: mCurPos 12 with rows 5 to 11 visible is off screen, so only the state
                // is reset.
                if (mCurPos >= mFirstVisiblePos && mCurPos <= mLastVisiblePos) {
                    closeHorizontalSlideLayout(tpi, (HorizontalSlideLayout) tpi.getItemView(), isSmooth);
                    isClose = true;
                } else {
                    tpi.setItemSlideState(0);
                }
            }
        }
        return isClose;
    }
    
    /**
     * Clears the open state on the item and slides the view right, animated or at once.
     */
    private void closeHorizontalSlideLayout(TripPackItem tpi, HorizontalSlideLayout hsl, boolean isSmooth) {
        tpi.setItemSlideState(0);
        if (isSmooth) {
            hsl.smoothSlidingRight();
        } else {
            hsl.slidingRight();
        }        
    }
    
    /**
     * Set when a drag starts and read by both drop methods, so every drop uses the most recent
     * drag's source.
     */
    private int srcGroup;
    private int srcChild;
    private void handleTripPackItemStartDrag(View srcView) {
        ChildHolder ch = (ChildHolder) srcView.getTag();
        srcGroup = ch.pos[0];
        srcChild = ch.pos[1];
    }
    /**
     * A null target ends the drag with no change; a slide-layout target is a child row, any other
     * view is taken as a group header.
     */
    private void handleTripPackItemDrop(View dstView) {
        if (dstView != null) {
            if (dstView instanceof HorizontalSlideLayout) {
                ChildHolder ch = (ChildHolder) dstView.getTag();
                dropChildView(ch.pos[0], ch.pos[1]);
            } else {
                GroupHolder gh = (GroupHolder) dstView.getTag();
                dropGroupView(gh.groupPos);
            }
            onUmengEvent("moveItemInList");
        }
    }
    /**
     * Dropping on a header places the item between the previous group's last row and this group's
     * first row; PackAction stores the order first, and the adapter changes only on
     * OPTION_SUCCESS.
     */
    private void dropGroupView(int dstGroup) {
        LogManager.printD(TAG, "dropGroupView() src group="+srcGroup+",srcChild="+srcChild+" -- dst group="+dstGroup);
        int result;
        TripPackItem tpi = mPackClassAdapter.getChild(srcGroup, srcChild);
        // The top header has no group above it, so the item becomes first in group 0.
        if (dstGroup == 0) {
            // When the drop target is the first group header, the item goes first in group 0.
            int dstClassId = mPackClassAdapter.getGroup(dstGroup).getId(); //List.add(0, )
            result = mPackAction.updateTripPackItemSortAddFirst(tpi, dstClassId);
            if (result == PackAction.OPTION_SUCCESS) {
                mPackClassAdapter.removeChild(srcGroup, srcChild);
                mPackClassAdapter.addChildToGroupFirst(dstGroup, tpi);
            }
        } else if (srcGroup == dstGroup) {
            // Dropping onto the source's own header moves the item up: with src 2 and dst 2 it
            // becomes last of group 1.
            dstGroup--;
            int dstClassId = mPackClassAdapter.getGroup(dstGroup).getId(); //List.add(dst -1, )
            result = mPackAction.updateTripPackItemSortAddLast(tpi, dstClassId);
            if (result == PackAction.OPTION_SUCCESS) {
                mPackClassAdapter.removeChild(srcGroup, srcChild);
                mPackClassAdapter.addChildToGroupLast(dstGroup, tpi);
            }
        } else if (srcGroup < dstGroup) {
            int dstClassId = mPackClassAdapter.getGroup(dstGroup).getId(); //List.add(0, )
            result = mPackAction.updateTripPackItemSortAddFirst(tpi, dstClassId);
            if (result == PackAction.OPTION_SUCCESS) {
                int i = dstGroup;
                // A true result from removeChild lowers the target group index by one; with src 1,
                // dst 3 the item then goes into group 2.
                if (mPackClassAdapter.removeChild(srcGroup, srcChild)) {
                    i--;
                }
                tpi.setClassId(dstClassId);
                mPackClassAdapter.addChildToGroupFirst(i, tpi);
            }
        } else {
            // Moving up onto a lower-index header: the item becomes last of the group above that
            // header, e.g. src 4, dst 2 puts it last in group 1.
            dstGroup--;
            int dstClassId = mPackClassAdapter.getGroup(dstGroup).getId();
            result = mPackAction.updateTripPackItemSortAddLast(tpi, dstClassId);
            if (result == PackAction.OPTION_SUCCESS) {
                mPackClassAdapter.removeChild(srcGroup, srcChild);
                mPackClassAdapter.addChildToGroupLast(dstGroup, tpi);
            }
        }
        if (result == PackAction.OPTION_SUCCESS) {
            notifyDataSetChange(true, mPackClassAdapter.getData());
        }
    }
    
    /**
     * Dropping on a row places the item at that row's position; the adapter changes first, then
     * PackAction stores the order for the affected group.
     */
    private void dropChildView(int dstGroup, int dstChild) {
        LogManager.printD(TAG, "dropChildView() src group="+srcGroup+",srcChild="+srcChild+" -- dst group="+dstGroup+",dst child="+dstChild);
        // Dropping a row onto itself leaves both the data and the list untouched.
        if (srcGroup == dstGroup && srcChild == dstChild) {
            //no change
        } else {
            TripPackItem tpi = mPackClassAdapter.getChild(srcGroup, srcChild);
            if (srcGroup == dstGroup) {
                //update within one class
                PackClass dstPackClass = mPackClassAdapter.getGroup(dstGroup);
                // The target group's item list is fetched before the move and passed to PackAction
                // after the adapter has moved the item.
                List<TripPackItem> resortTpis = dstPackClass.getTripPackItems();
                mPackClassAdapter.removeChild(srcGroup, srcChild);
                mPackClassAdapter.insertChild(dstGroup, dstChild, tpi);
                mPackAction.updateTripPackItemSortInPackClass(resortTpis);
            } else {
                // Moving to an earlier group: the item takes the target row's index and pushes
                // that row down.
                if (srcGroup > dstGroup) {
                    int dstClassId = mPackClassAdapter.getGroup(dstGroup).getId();
                    List<TripPackItem> resortTpis = mPackClassAdapter.getGroup(dstGroup).getTripPackItems();
                    
                    mPackClassAdapter.removeChild(srcGroup, srcChild);
                    mPackClassAdapter.insertChild(dstGroup, dstChild, tpi);
                    
                    tpi.setClassId(dstClassId);
                    mPackAction.updateTripPackItemSortSpanPackClass(resortTpis, tpi, dstClassId);
                } else {
                    // Moving to a later group: the index is raised by one so the item lands below
                    // the target, e.g. dropping on child 2 inserts at 3.
                    dstChild++;
                    int dstClassId = mPackClassAdapter.getGroup(dstGroup).getId();
                    List<TripPackItem> resortTpis = mPackClassAdapter.getGroup(dstGroup).getTripPackItems();
                    int i = dstGroup;
                    // As in dropGroupView, a true result from removeChild lowers the target group
                    // index by one.
                    if (mPackClassAdapter.removeChild(srcGroup, srcChild)) {
                        i--;
                    }
                    mPackClassAdapter.insertChild(i, dstChild, tpi);
                    
                    tpi.setClassId(dstClassId);
                    mPackAction.updateTripPackItemSortSpanPackClass(resortTpis, tpi, dstClassId);
                }
            }
            // One full rebuild after whichever case ran.
            notifyDataSetChange(true, mPackClassAdapter.getData());
        }
    }

    
    /**
     * Deletes the item in storage first; the adapter row and the screen change only when
     * PackAction reports OPTION_SUCCESS.
     */
    protected void handleOnChildDeleteClick(int groupPosition, int childPosition) {
        TripPackItem tpi = mPackClassAdapter.getChild(groupPosition, childPosition);
        int result = mPackAction.deleteTripPackItemById(tpi);
        if (result == PackAction.OPTION_SUCCESS) {
            mPackClassAdapter.removeChild(groupPosition, childPosition);
            // The refresh reloads counts, so the progress bar's max and progress come from the
            // data after the delete.
            freshContentView(true);
            
            // Deleting the only unchecked item completes the list: 5 items with 4 checked, minus
            // the unchecked one, gives max 4 and progress 4, so the toast shows.
            if (!tpi.isChecked() && mProgressBarUnCompleted.getProgress() == mProgressBarUnCompleted.getMax()) {
                showToast(R.string.toast_check_completed);
            }
            
            onUmengEvent("deleteItemInList");
        }
    }
    
    
    /**
     * Builds the share text from the adapter's current data, so the class and filter shown are
     * what is shared: a header with the app name and trip title, each class name between star
     * characters, and each item with a check mark or empty box.
     */
    private String getTripPackItemString() {
        StringBuilder sb = new StringBuilder();
        sb.append("--->>>"+getResources().getString(R.string.app_name)+"-"+getIntent().getStringExtra(REQUEST_EXTRA_TRIP_TITLE)+"<<<---");
        sb.append("\n\n");
        for (int i=0; i<mPackClassAdapter.getData().size(); i++) {
            PackClass pc = mPackClassAdapter.getData().get(i);
            sb.append("\u2605");
            sb.append(pc.getName());
            sb.append("\u2605");
            sb.append("\n\n");
            for (int j=0; j<pc.getTripPackItems().size(); j++) {
                TripPackItem tpi = pc.getTripPackItems().get(j);
                if (tpi.isChecked()) {
                    sb.append("      [\u221A]  ");
                } else {
                    sb.append("      [  ]  ");
                }
                sb.append(tpi.getName()+"\n");
                // Two blank lines follow a class's last item; a class with no items gets only the
                // lines after its name.
                if (j == pc.getTripPackItems().size()-1) {
                    sb.append("\n\n");
                }
            }
        }
        return sb.toString();
    }
    
    
    protected void handleOnListShareBtnClick() {
        closeCurrentHorizontalSlideLayout(true);
        // An empty list shows a toast instead of opening the share screen.
        if (mPackClassAdapter.getItemCount() == 0) {
            showToast(R.string.toast_listEmpty);
        } else {
            setReference(this);
            Intent intent = new Intent();
            // The extra carries the finished text, not the class objects.
            intent.putExtra("PackClasses", getTripPackItemString());
            intent.setClass(this, ShareListActivity.class);
            startActivity(intent);
        }
    }
    
    private void startQuickNewActivity() {
        // The class id of the current window entry is passed on; at position 0 that is the
        // all-classes entry's id.
        PackClass pc = mWindowAdapter.getItem(mCurClassPos);
        if (pc != null) {
            Intent intent = new Intent();
            intent.setClass(this, QuickNewActivity.class);
            intent.putExtra(PackListActivity.REQUEST_EXTRA_TRIP_ID, mCurTripId);
            intent.putExtra("classId", pc.getId());
            startActivityForResult(intent, REQUEST_ACTIVITY_QUICKNEW);
        }
    }
    
    private void startPackLibActivity() {
        Intent intent = new Intent();
        intent.setClass(this, PackLibActivity.class);
        intent.putExtra(PackListActivity.REQUEST_EXTRA_TRIP_ID, mCurTripId);
        // Window positions are shifted by the all-classes entry, so one is subtracted; window
        // position 3 becomes 2, and 0 stays 0.
        intent.putExtra("packClassPos", (mCurClassPos>0)?mCurClassPos-1:mCurClassPos);
        startActivityForResult(intent, REQUEST_ACTIVITY_PACKLIB);
    }
    
    private void showOptionTipDialog() {
        TripSharePrefs tsp = getTripSharePrefs();
        // The tip dialog appears only while the first-visit flag is unset, and the flag is stored
        // at once.
        if (tsp.isFirstPackList()) {
            final AlertDialog ad = new AlertDialog(this);
            ad.setContentView(R.layout.dialog_tip_option_packlist);
            ad.setCanceledOnTouchOutside(false);
            ad.setCancelable(false);
            ad.setOnInitContentViewListener(new OnInitContentViewListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onInitContentView(ViewGroup contentView) {
                    TextView tv = (TextView) contentView.findViewById(R.id.tvTipOption);
                    // The run of &#160; entities pads the colored span with non-breaking spaces.
                    Spanned tips = Html.fromHtml("横向滑动可"
                            + "<font color='#59eca0'>"
                            + "删除"
                            + "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"
                            + "</font>"
                            );
                    tv.setText(tips);
                    
                    tv = (TextView) contentView.findViewById(R.id.tvTipResort);
                    tips = Html.fromHtml("长按拖动可"
                            + "<font color='#59eca0'>"
                            + "调整列表顺序"
                            + "</font>"
                            );
                    tv.setText(tips);
                }
            });
            
            // Showing is posted to mGrayDiv's queue, so it runs after the current call returns,
            // which can be during onCreate.
            mGrayDiv.post(new Runnable() {
                @Override
                public void run() {
                    ad.show();
                }
            });
            tsp.saveFirstPackList();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so RESULT_OK from either started activity reloads the
        // screen.
        switch (resultCode) {
        case RESULT_OK:
            freshContentView(true);
            break;

        default:
            break;
        }
    }
    
    private void freshContentView(boolean isFreshTripPackItemListView) {
        // Order matters: freshTripPackItemListView sets the adapter's item counts that freshNewTip
        // and freshProgressBar read next.
        freshTtitleMidBtnText();
        freshCompletedBtn();
        freshTripPackItemListView(isFreshTripPackItemListView);
        freshNewTip();
        freshProgressBar();
    }
    
    private void freshTtitleMidBtnText() {
        PackClass pc = mWindowAdapter.getItem(mCurClassPos);
        if (pc != null) {
            // The rightSpace format string wraps the class name.
            mTitleMidBtn.setText(getResources().getString(R.string.rightSpace,pc.getName()));
        }
    }
    
    private void freshTripPackItemListView(boolean notifyDataSetChange) {
        PackClass pc = mWindowAdapter.getItem(mCurClassPos);
        if (pc != null) {
            // The wrapper carries the class list for the chosen class and filter plus the item and
            // checked counts.
            PackClassWrapper pcw = mPackAction.findPackclassWrapperTripPackItem(mCurTripId, pc.getId(), mUncompletedToggleBtn.isChecked());
            mPackClassAdapter.setItemCount(pcw.getItemSize());
            mPackClassAdapter.setItemCheckedCount(pcw.getItemCheckedSize());
            notifyDataSetChange(notifyDataSetChange, pcw.getPackClasses());
        }
    }
    
    private void notifyDataSetChange(boolean notify, List<PackClass> packClasses) { 
        if (notify) {
            // Setting null data and notifying before the new list makes the list drop every
            // current row before the new rows are built.
            mPackClassAdapter.setData(null);
            mPackClassAdapter.notifyDataSetChanged();
            
            mPackClassAdapter.setData(packClasses);
            mPackClassAdapter.notifyDataSetChanged();                
        } else {
            mPackClassAdapter.setData(packClasses);
        }
        
        //expendTripPackItemListView
        int groupCount = mPackClassAdapter.getGroupCount();
        for (int i=0; i<groupCount; i++) {
            mElvTripPackItem.expandGroup(i);
        }
        
        // The first-visit tip is tried only when at least one group is shown.
        if (groupCount > 0) {
            showOptionTipDialog();
        }
    }
    
    private void freshNewTip() {
        int itemCount = mPackClassAdapter.getItemCount();
        if (itemCount > 0) {
            if (mIvNewTip.getVisibility() == View.VISIBLE) {
                mIvNewTip.setVisibility(View.GONE);
            }
        } else {
            if (mIvNewTip.getVisibility() == View.GONE) {
                mIvNewTip.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * An empty list hides the bar area and zeroes progress; otherwise max is set before progress,
     * because ProgressBar clamps progress to the max: with old max 5, a new max 8 and 7 checked,
     * setting progress first would stop at 5.
     */
    private void freshProgressBar() {
        int itemCount = mPackClassAdapter.getItemCount();
        if (itemCount == 0) {
            if (mProgressBarDiv.getVisibility() == View.VISIBLE) {
                mProgressBarDiv.setVisibility(View.GONE);
            }
            mProgressBarUnCompleted.setProgress(0);
        } else {
            if (mProgressBarDiv.getVisibility() == View.GONE) {
                mProgressBarDiv.setVisibility(View.VISIBLE);
            }
            mProgressBarUnCompleted.setMax(mPackClassAdapter.getItemCount());
            mProgressBarUnCompleted.setProgress(0);
            mProgressBarUnCompleted.setProgress(mPackClassAdapter.getItemCheckedCount());
            
            freshProgressBarsVisible();
        }
    }
    
    /**
     * A full count swaps the unchecked bar for the completed bar, and any lower count swaps them
     * back.
     */
    private void freshProgressBarsVisible() {
        if (mProgressBarUnCompleted.getProgress() == mProgressBarUnCompleted.getMax()) {
            mProgressBarUnCompleted.setVisibility(View.INVISIBLE);
            mProgressBarCompleted.setVisibility(View.VISIBLE);
        } else {
            if (mProgressBarUnCompleted.getVisibility() == View.INVISIBLE) {
                mProgressBarUnCompleted.setVisibility(View.VISIBLE);
            }
            if (mProgressBarCompleted.getVisibility() == View.VISIBLE) {
                mProgressBarCompleted.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * Opening and closing set the button background, the arrow icon and the gray backdrop together
     * with the window.
     */
    private void showPackClassDialog() {
        mTitleMidBtn.setBackgroundResource(R.drawable.bg_tb_mid_btn_pressed);
        mTitleMidBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_up), null);
        mClassWindow.show();
        mGrayDiv.setVisibility(View.VISIBLE);
    }
    
    private void closePackClassDialog() {
        mTitleMidBtn.setBackgroundResource(R.drawable.selector_bg_tb_mid_btn);
        mTitleMidBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_down), null);
        mClassWindow.hide();
        mGrayDiv.setVisibility(View.GONE);
    }
    
    /**
     * The flag icon sits on the right while the filter is on and on the left while it is off, with
     * a matching background.
     */
    private void freshCompletedBtn() {
        if (mUncompletedToggleBtn.isChecked()) {
            mUncompletedToggleBtn.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    getResources().getDrawable(R.drawable.ic_tg_showall_flag), null);
            mUncompletedToggleBtn.setBackgroundResource(R.drawable.selector_tg_showall_close);
        } else {
            mUncompletedToggleBtn.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_tg_showall_flag),
                    null, null, null);
            mUncompletedToggleBtn.setBackgroundResource(R.drawable.selector_tg_showall_open);
        }
    }
    
    
        /**
         * Draws the title bar, progress area, and then each group header and child row into one
         * bitmap, reusing the templateGroup and templateChild views: set text, take the drawing
         * cache, draw at the running y offset. Height is child height times total children plus
         * title, progress and group heights, e.g. 10 children at 60, 3 groups at 40, title 80,
         * progress 20 give 820. On any error the canvas is cleared if it exists, and the bitmap,
         * or null if none was made, is returned.
         */
        @SuppressWarnings("deprecation")
        protected Bitmap getShareImage() {
            Bitmap shareBmp = null;
            Canvas canvas = null;
            try {
                View titleBar = getTitleBar();
                titleBar.setDrawingCacheEnabled(true);
                mProgressBarDiv.setDrawingCacheEnabled(true);
                View groupView = findViewById(R.id.templateGroup);
                groupView.setDrawingCacheEnabled(true);
                View childView = findViewById(R.id.templateChild);
                childView.setDrawingCacheEnabled(true);
                int totalHeight = 0;
                for (int i=0; i<mPackClassAdapter.getGroupCount(); i++) {
                    totalHeight += mPackClassAdapter.getChildrenCount(i);
                }
                totalHeight = childView.getHeight()*totalHeight + titleBar.getHeight() + mProgressBarDiv.getHeight() + groupView.getHeight()*mPackClassAdapter.getGroupCount();
                
                TextView tv = (TextView) groupView.findViewById(R.id.tvPackClassName);
                CheckBox cb = (CheckBox) childView.findViewById(R.id.cbPackEntry);
                int curHeight = 0;
                Paint paint = new Paint();
                // The width follows the title bar; ARGB_4444 uses two bytes per pixel.
                shareBmp = Bitmap.createBitmap(titleBar.getWidth(), totalHeight, Bitmap.Config.ARGB_4444);
                canvas = new Canvas();
                canvas.setBitmap(shareBmp);
                Bitmap bmp = titleBar.getDrawingCache();
                canvas.drawBitmap(bmp, 0, 0, paint);
                curHeight += bmp.getHeight();
                titleBar.setDrawingCacheEnabled(false);
                bmp = mProgressBarDiv.getDrawingCache();
                canvas.drawBitmap(bmp, 0, curHeight, paint);
                curHeight += bmp.getHeight();
                mProgressBarDiv.setDrawingCacheEnabled(false);
                PackClass pc;
                TripPackItem tpi;
                Bitmap rowBmp;
                for (int i=0; i<mPackClassAdapter.getGroupCount(); i++) {
                    pc = mPackClassAdapter.getGroup(i);
                    // The one group template is restyled and retexted for each class before its
                    // cache is drawn.
                    tv.setBackgroundResource(pc.getPackClassTagBgRid());
                    tv.setText(pc.getName());
                    rowBmp = groupView.getDrawingCache();
                    canvas.drawBitmap(rowBmp, 0, curHeight, paint);
                    curHeight += rowBmp.getHeight();
                    for (int j=0; j<mPackClassAdapter.getChildrenCount(i); j++) {
                        tpi = mPackClassAdapter.getChild(i, j);
                        cb.setText(tpi.getName());
                        cb.setChecked(tpi.isChecked());
                        rowBmp = childView.getDrawingCache();
                        canvas.drawBitmap(rowBmp, 0, curHeight, paint);
                        curHeight += rowBmp.getHeight();
                    }
                }
                groupView.setDrawingCacheEnabled(false);
                childView.setDrawingCacheEnabled(false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
            }
            // Asks the runtime for a collection after the large allocations; it is only a hint.
            System.gc();
            
            return shareBmp;
        }

}
