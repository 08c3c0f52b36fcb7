/*
 * Shows one trip's packing list, with a class list on one side and the trip's items in the
 * selected class on the other, plus a select-all header and a footer field for adding items. All
 * reads and writes go through PackAction. Choosing a class reloads the items, tapping an item
 * toggles and saves its selected state, and custom items can be slid left one at a time. Dragging
 * an item either reorders it or, when it is hovered over a class row, moves it to that class. The
 * shared state is the selected class position, the open slide index, the visible range and the
 * drag target, and mIsOptioned makes finish report RESULT_OK.
 */
package com.torbelio.android.list.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.action.PackAction;
import com.torbelio.android.list.adapter.PackClassAdapter;
import com.torbelio.android.list.adapter.TripPackItemAdapter;
import com.torbelio.android.list.dialog.AlertDialog;
import com.torbelio.android.list.domain.PackClass;
import com.torbelio.android.list.domain.TripPackItem;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.view.HorizontalSlideLayout;
import com.torbelio.android.list.view.HorizontalSlideListView;
import com.torbelio.android.list.view.PointListView;
import com.torbelio.android.list.view.SortableHorizontalSlideListView;

import java.util.List;

/**
 * 旅游清单
 */
public class PackLibActivity extends BaseActivity {

	/**
	 * Trip whose items are listed. If the extra is missing, INTEGER_DEFAULT (0) is used.
	 */
	public static final String REQUEST_EXTRA_TRIP_ID = "tripId";

	/**
	 * Class list position selected at start. If the extra is missing, the first class (0) is used.
	 */
	public static final String REQUEST_EXTRA_CLASS_POS = "packClassPos";

	/**
	 * The bundle keys below are written in onSaveInstanceState and read back in initData.
	 */
	public static final String SAVE_STATE_KEY_TRIP_ID = "tripId";

	// 当前选中的是归属分类
	public static final String SAVE_STATE_KEY_CUR_POS = "curPackClassPos";

	/**
	 * Keeps mIsOptioned across recreation, so changes made before it still produce RESULT_OK.
	 */
	public static final String SAVE_STATE_KEY_OPTIONED = "optioned";

	/**
	 * Content root. A tap on it closes any slid-open item.
	 */
	private View mRootView;

	/**
	 * Receives focus whenever requestFocus runs, which moves focus away from the add-item field.
	 */
	private Button mMidTitleBarBtn;

	// 全部分类列表
	private PointListView mLvPackClass;

	// 全部添加列表
	private SortableHorizontalSlideListView mLvPackItem;

	// 当前分类添加列表头部布局 以及 其内部控件
	private ViewGroup mHeadView;

	/**
	 * Its tag holds a Boolean that freshPackItemHeadView sets to true when every item is selected.
	 * The click handler reads it to choose between clearing and selecting all.
	 */
	private Button mBtnSelectAll;

	// 当前分类添加列表底部布局 以及 其内部控件
	private EditText mEtPackItemName;

	private PackClassAdapter mPackClassAdapter;

	private TripPackItemAdapter mTripPackItemAdapter;

	/**
	 * Does every query and save of classes and items for this screen.
	 */
	private PackAction mPackAction;

	// 当前行程
	private int mCurTripId = 0;

	// 当前选中的class
	private int mCurPackClassSelectedPos = 0;

	/**
	 * Fallback for missing intent extras and saved ints.
	 */
	private static final int INTEGER_DEFAULT = 0;

	// 拖动时指向的分类位置，-1 表示没有
	private int mCurPackClassSortSelectedPos = -1;

	// 添加项第一个可见列表项
	private int mItemFirstVisiblePos;
	/**
	 * Last visible list position, counting header and footer rows. Together with
	 * mItemFirstVisiblePos it decides whether the open item can be animated shut.
	 */
	private int mItemLastVisiblePos;

	// 当前左滑item 位置
	private int mSlideLeftItemPos;

	/**
	 * Set by select-all, by adding an item and by toggling an item. Deletes and drops leave it
	 * unchanged.
	 */
	private boolean mIsOptioned = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_packlib, TITLE_BAR_STYLE_IBTN);

		// initData must run first, because the views below read mCurTripId and
		// mCurPackClassSelectedPos.
		initData(savedInstanceState);
		initTitleView();
		initContentView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVE_STATE_KEY_TRIP_ID, mCurTripId);
		outState.putInt(SAVE_STATE_KEY_CUR_POS, mCurPackClassSelectedPos);
		outState.putBoolean(SAVE_STATE_KEY_OPTIONED, mIsOptioned);
	}

	private void initData(Bundle savedInstanceState) {
		mPackAction = new PackAction(this);
		// A first launch reads the intent. A recreated activity reads the bundle instead and also
		// restores mIsOptioned, which the intent never carries.
		if (savedInstanceState == null) {
			mCurTripId = getIntent().getIntExtra(REQUEST_EXTRA_TRIP_ID, INTEGER_DEFAULT);
			mCurPackClassSelectedPos = getIntent()
					.getIntExtra(REQUEST_EXTRA_CLASS_POS, INTEGER_DEFAULT);
		} else {
			mCurTripId = savedInstanceState.getInt(SAVE_STATE_KEY_TRIP_ID, INTEGER_DEFAULT);
			mCurPackClassSelectedPos = savedInstanceState.getInt(SAVE_STATE_KEY_CUR_POS,
					INTEGER_DEFAULT);
			mIsOptioned = savedInstanceState.getBoolean(SAVE_STATE_KEY_OPTIONED);
		}
	}

	private void initTitleView() {
		mMidTitleBarBtn = getTitleBarMidBtn();
		// Making the title button focusable in touch mode and giving it focus keeps the footer
		// EditText from starting focused, so its hint shows.
		mMidTitleBarBtn.setFocusable(true);
		mMidTitleBarBtn.setFocusableInTouchMode(true);
		mMidTitleBarBtn.requestFocus();
		mMidTitleBarBtn.setText(R.string.pack_lib);

		ImageButton ibtn = (ImageButton) getTitleBarLeftBtn();
		ibtn.setBackgroundResource(R.drawable.selector_tb_left_btn);
		ibtn.setImageResource(R.drawable.ic_back);
		ibtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrentHorizontalSlideLayout(true);
				finish();
			}
		});

		ibtn = (ImageButton) getTitleBarRightBtn();
		ibtn.setBackgroundDrawable(null);
	}

	private void initContentView() {
		mRootView = findViewById(R.id.content);
		mRootView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeCurrentHorizontalSlideLayout(true);
			}
		});
		initPackClassListView();
		initPackItemListView();
		// Needs mBtnSelectAll and mTripPackItemAdapter, which the two calls above create.
		freshPackItemHeadView();
	}

	private void initPackClassListView() {
		mLvPackClass = (PointListView) findViewById(R.id.lvPackClass);
		mPackClassAdapter = new PackClassAdapter(PackLibActivity.this,
				mPackAction.findAllPackClass());
		mLvPackClass.setAdapter(mPackClassAdapter);
		mLvPackClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				handOnPackClassListViewItemClick(position);
			}
		});

		// Only a class that exists at the starting position is marked and scrolled to.
		PackClass pc = mPackClassAdapter.getItem(mCurPackClassSelectedPos);
		if (pc != null) {
			pc.setSelected(true);
			mLvPackClass.setSelection(mCurPackClassSelectedPos);
		}
	}

	private void initPackItemListView() {
		mLvPackItem = (SortableHorizontalSlideListView) findViewById(R.id.lvPackItem);
		// The header and footer shift adapter indexes by one, so an item's index is its list
		// position minus 1.
		mLvPackItem.addHeaderView(getPackItemListViewHeadItem());
		mLvPackItem.addFooterView(getPackItemListViewFootItem());

		PackClass pc = mPackClassAdapter.getItem(mCurPackClassSelectedPos);
		// With no class at this position the item adapter stays null and none of the listeners
		// below are installed.
		if (pc == null) {
			return;
		}
		List<TripPackItem> items = mPackAction.findTripPackItemByClass(mCurTripId, pc.getId());
		mTripPackItemAdapter = new TripPackItemAdapter(this, items);
		mTripPackItemAdapter
				.setOnItemClickSelectedChangeListener(new TripPackItemAdapter.OnItemClickSelectedChangeListener() {
					@Override
					public void onItemClick(ImageButton ibtn, TextView itemName, View view,
							int position) {
						handleOnPackItemClick(ibtn, itemName, view, position);
					}
				});
		mTripPackItemAdapter.setOnItemDelClickListener(new TripPackItemAdapter.OnItemDelClickListener() {
			@Override
			public void onItemDeleteClick(BaseAdapter ta, int position) {
				handleOnPackItemDelClick(position);
			}
		});
		mLvPackItem.setAdapter(mTripPackItemAdapter);
		// The adapter itself also serves as the list's item click listener.
		mLvPackItem.setOnItemClickListener(mTripPackItemAdapter);
		mLvPackItem.setOnItemSlideListener(new HorizontalSlideListView.OnItemSlideListener() {
			@Override
			public void onItemSlide(int position, View view, int slideState) {
				handlePackItemSlide(position, view, slideState);
			}
		});
		mLvPackItem.setDropListener(new SortableHorizontalSlideListView.DropListener() {
			@Override
			public void drop(int srcPos, int dstPos) {
				handleOnPackItemDrop(srcPos, dstPos);
			}
		});
		mLvPackItem.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return handleOnPackItemLongClick(view, position);
			}
		});
		mLvPackItem.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				mItemFirstVisiblePos = firstVisibleItem;
				// These are list positions with the header included. For example, first 3 with 5
				// visible gives last 7.
				mItemLastVisiblePos = firstVisibleItem + visibleItemCount - 1;
			}
		});
		mLvPackItem.setDragOutSideListener(new SortableHorizontalSlideListView.DragOutSideListener() {
			@Override
			public void onDragOutSideListen(int x, int y, int moveSide) {
				// Called while an item is being dragged. x and y are used to hit-test the class
				// list.
				handlePackItemDragOutSideLisnten(x, y, moveSide);
			}
		});
	}

	private ViewGroup getPackItemListViewHeadItem() {
		mHeadView = (ViewGroup) getLayoutInflater().inflate(R.layout.act_packlib_entry_head_item,
				null);
		mBtnSelectAll = (Button) mHeadView.findViewById(R.id.btnSelectAll);
		mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is a Boolean set by freshPackItemHeadView.
				handSelectAllBtnClick((Boolean) v.getTag());
			}
		});
		return mHeadView;
	}

	private ViewGroup getPackItemListViewFootItem() {
		LinearLayout footView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.act_packlib_entry_foot_item, null);
		mEtPackItemName = (EditText) footView.findViewById(R.id.tvEntryDesc);
		mEtPackItemName.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(final View v, int keyCode, KeyEvent event) {
				// Only the Enter release is handled. A true result consumes the key; that happens
				// for empty text, no class, or a duplicate name.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return handSavePackItemInput();
				}
				return false;
			}

		});

		mEtPackItemName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The hint is hidden while the field has focus and restored when focus leaves.
					mEtPackItemName.setHint("");
					closeCurrentHorizontalSlideLayout(true);
				} else {
					mEtPackItemName.setHint(R.string.hint_addmoreone);
				}
			}
		});
		return footView;
	}

	/**
	 * Sets every item to the opposite of isSelectAll, so true clears all and false selects all. It
	 * saves them in one batch, then reloads from storage, which also clears the input and
	 * refreshes the header.
	 */
	private void handSelectAllBtnClick(boolean isSelectAll) {
		requestFocus();
		List<TripPackItem> items = mTripPackItemAdapter.getData();
		if (CollectionUtil.isEmpty(items)) {
			return;
		}
		mIsOptioned = true;
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setSelected(!isSelectAll);
		}
		mPackAction.batchSaveTripPackItemSelectedState(items);

		PackClass pc = mPackClassAdapter.getItem(mCurPackClassSelectedPos);
		if (pc != null) {
			freshPackItemListView(mCurTripId, pc.getId());
		}
	}

	private boolean handSavePackItemInput() {
		String itemName = mEtPackItemName.getText().toString();
		// Whitespace-only names are ignored, but the stored name keeps its spaces.
		if (itemName.trim().length() != 0) {
			PackClass pc = mPackClassAdapter.getItem(mCurPackClassSelectedPos);
			if (pc != null) {
				TripPackItem tpi = new TripPackItem();
				tpi.setTripId(mCurTripId);
				tpi.setClassId(pc.getId());
				tpi.setName(itemName);
				// Newly added items start selected.
				tpi.setSelected(true);
				int result = mPackAction.saveTripPackItemFromPackLib(tpi);
				// A positive result means the item was saved. SAVEPACK_EXIST_PACKLIB means the name
				// already exists in the pack library. Any other value is dropped silently.
				if (result > 0) {
					freshPackItemListView(mCurTripId, pc.getId());
					mIsOptioned = true;
					showFirstAddTip();
					onUmengEvent("newItemInSheet", tpi.getName());
					onUmengEvent("addItemFromSheet");
					return false;
				} else if (result == PackAction.SAVEPACK_EXIST_PACKLIB) {
					// 重复添加
					showToast(R.string.toast_packlib_packlib_repeat);
					return true;
				} else {
					return false;
				}

			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	private void handOnPackClassListViewItemClick(int position) {
		requestFocus();
		// Tapping the class already selected does nothing. The slide index is reset to 0 because
		// indexes from the old class no longer apply.
		if (position != mCurPackClassSelectedPos) {
			PackClass pc = mPackClassAdapter.getItem(mCurPackClassSelectedPos);
			if (pc == null) {
				return;
			} else {
				pc.setSelected(false);
				PackClass newPc = mPackClassAdapter.getItem(position);
				newPc.setSelected(true);
				mCurPackClassSelectedPos = position;
				mSlideLeftItemPos = 0;
				mPackClassAdapter.notifyDataSetChanged();
				freshPackItemListView(mCurTripId, newPc.getId());
			}
		}
	}

	private void handleOnPackItemDelClick(int position) {
		TripPackItem tpi = mTripPackItemAdapter.getItem(position);
		// Deletes by getItemId, not getId.
		int result = mPackAction.deletePackItemById(tpi.getItemId());
		// Deletion reports success as OPTION_SUCCESS. The list is only updated on success.
		if (result == PackAction.OPTION_SUCCESS) {
			// The item is removed locally instead of reloading, and the header is redrawn because
			// the count and all-selected state may have changed.
			mTripPackItemAdapter.remove(tpi);
			mTripPackItemAdapter.notifyDataSetChanged();
			freshPackItemHeadView();

			onUmengEvent("deleteItemInSheet");
		}
	}

	protected void handleOnPackItemClick(ImageButton ibtn, TextView itemName, View view,
			int position) {
		requestFocus();
		// The position includes the header row. For example, list row 1 is item index 0.
		TripPackItem tpi = mTripPackItemAdapter.getItem(position - 1);
		// State 1 means the row is slid open, so a tap closes it instead of toggling.
		if (tpi.getItemSlideState() == 1) {
			closeHorizontalSlideLayout(tpi, (HorizontalSlideLayout) view, true);
		} else {
			// If another row was open, this tap only closes that row.
			if (!closeCurrentHorizontalSlideLayout(true)) {
				boolean selected = !ibtn.isSelected();
				ibtn.setSelected(selected);
				itemName.setSelected(selected);
				tpi.setSelected(selected);
				int newId = (int) mPackAction.saveTtripPackItemSelectedState(tpi);
				// A positive result is taken as the stored record id and copied onto the item.
				if (newId > 0) {
					tpi.setId(newId);
					if (selected) {
						onUmengEvent("addItemFromSheet", tpi.getName());
					}
				}
				mIsOptioned = true;
				freshPackItemHeadView();
			}
		}

	}

	private boolean handleOnPackItemLongClick(View view, int position) {
		boolean handled = false;
		requestFocus();
		// Long presses on rows that are not HorizontalSlideLayout, such as the header and footer,
		// are consumed. On item rows any open slide snaps shut and false lets the list's own
		// long-press handling continue.
		if (!(view instanceof HorizontalSlideLayout)) {
			handled = true;
		} else {
			closeCurrentHorizontalSlideLayout(false);
		}
		return handled;
	}

	public void handlePackItemSlide(final int position, final View view, int slideState) {
		requestFocus();
		int itemIndex = position - 1;
		final TripPackItem tpi = mTripPackItemAdapter.getItem(itemIndex);
		if (tpi == null) {
			return;
		}
		// 非自定义添加项， 不做滑动处理
		if (tpi.isCustomDefineType()) {
			// Repeated slide events for the state the item already has are ignored.
			if (tpi.getItemSlideState() == slideState) {
				return;
			}
			if (slideState == HorizontalSlideListView.SLIDE_STATE_LEFT) {
				// Only one row is open at a time, so the previous one is closed before this one
				// opens.
				closeCurrentHorizontalSlideLayout(true);
				openHorizontalSlideLayout(tpi, (HorizontalSlideLayout) view);
				mSlideLeftItemPos = itemIndex;
			} else {
				closeHorizontalSlideLayout(tpi, (HorizontalSlideLayout) view, true);
			}
		}
	}

	private void openHorizontalSlideLayout(TripPackItem tpi, HorizontalSlideLayout hsl) {
		// 1 means open and 0 means closed. The view is kept so closeCurrentHorizontalSlideLayout
		// can close it later.
		tpi.setItemSlideState(1);
		tpi.setItemView(hsl);
		hsl.smoothSlidingLeft();
	}

	/**
	 * 关闭当前滑开的列表项调用；
	 * 
	 * @return true:当前有列表项滑开并关闭，false:当前没列表项滑开。
	 */
	private boolean closeCurrentHorizontalSlideLayout(boolean isSmooth) {
		// mSlideLeftItemPos is an adapter index that starts at 0, so item 0 is checked even if
		// nothing was ever slid.
		TripPackItem tpi = mTripPackItemAdapter.getItem(mSlideLeftItemPos);
		if (tpi == null) {
			return false;
		}

		if (tpi.getItemSlideState() == 1) {
			// 在列表可见范围内才关闭滑动，不可见的直接置状态（列表位置比下标多一个表头）
			if (mSlideLeftItemPos + 1 >= mItemFirstVisiblePos
					&& mSlideLeftItemPos + 1 <= mItemLastVisiblePos) {
				closeHorizontalSlideLayout(tpi, (HorizontalSlideLayout) tpi.getItemView(), isSmooth);
				return true;
			} else {
				// This path returns false, so a tap that triggered it goes on to toggle.
				tpi.setItemSlideState(0);
			}
		}
		return false;
	}

	/**
	 * 关闭滑开列表项，并把列表项的状态置为close
	 */
	private void closeHorizontalSlideLayout(TripPackItem tpi, HorizontalSlideLayout hsl,
			boolean isSmooth) {
		tpi.setItemSlideState(0);
		if (isSmooth) {
			hsl.smoothSlidingRight();
		} else {
			hsl.slidingRight();
		}
	}

	/**
	 * 处理条目坐标调换 没有指向的分类时，执行排序算法 指向具体分类时，执行分类改变
	 */
	protected void handleOnPackItemDrop(int srcPos, int dstPos) {
		// Both positions include the header row, so one is subtracted from each.
		int srcIndex = srcPos - 1;
		int dstIndex = dstPos - 1;
		// -1 means the drag never pointed at a class in the class list, so the drop only reorders
		// items inside the current class. Any other value is the class the item is moved into;
		// the target is then cleared for the next drag.
		if (mCurPackClassSortSelectedPos == -1) {
			resortPacItemInClass(srcIndex, dstIndex);
			onUmengEvent("moveItemInSheet");
		} else {
			updateItemPackClass(srcIndex);
			mCurPackClassSortSelectedPos = -1;
			onUmengEvent("moveItemChangeClassify");
		}
	}

	/**
	 * 当前分类内的项目，排序
	 */
	private void resortPacItemInClass(int srcPos, int dstPos) {
		if (srcPos != dstPos) {
			int count = mTripPackItemAdapter.getCount();
			// Clamps the target. Dropping on the footer gives count, which becomes count - 1, and
			// dropping on the header gives -1, which becomes 0. For example, with count 5 a target
			// of 5 becomes 4.
			if (dstPos >= count) {
				dstPos = count - 1;
			} else if (dstPos < 0) {
				dstPos = 0;
			}

			List<TripPackItem> tpis = mTripPackItemAdapter.getData();

			// Removes the item and reinserts it at the target. With [A,B,C,D,E], src 1 and dst 3
			// give [A,C,D,B,E]. The whole reordered list is then saved.
			TripPackItem dstTpi = tpis.get(srcPos);
			tpis.remove(srcPos);
			tpis.add(dstPos, dstTpi);

			mPackAction.updatePackItemSort(tpis);
			mTripPackItemAdapter.notifyDataSetChanged();
		}
	}

	private void updateItemPackClass(int itemSrcPos) {
		// The drop target is the class recorded during the drag.
		PackClass pc = mPackClassAdapter.getItem(mCurPackClassSortSelectedPos);
		TripPackItem tpi = mTripPackItemAdapter.getItem(itemSrcPos);
		// Dropping onto the item's own class id changes nothing.
		if (pc != null && tpi != null && (pc.getId() != tpi.getClassId())) {
			int result = mPackAction.updatePackItemClass(tpi.getItemId(), pc.getId());
			// OPTION_SUCCESS counts as success here. Only then is the item dropped from the current
			// list and the target highlight cleared.
			if (result == PackAction.OPTION_SUCCESS) {
				mTripPackItemAdapter.remove(tpi);
				pc.setSortSelected(false);
				mPackClassAdapter.notifyDataSetChanged();

				mTripPackItemAdapter.notifyDataSetChanged();
				freshPackItemHeadView();
			}
		}
	}

	protected void handlePackItemDragOutSideLisnten(int x, int y, int moveSide) {
		// MOVE_SIDE_NONE means the drag has come back inside the item list. Any class highlight is
		// cleared and the target is reset to -1, so a drop here reorders.
		if (moveSide == SortableHorizontalSlideListView.MOVE_SIDE_NONE) {
			if (mCurPackClassSortSelectedPos != -1) {
				PackClass pc = mPackClassAdapter.getItem(mCurPackClassSortSelectedPos);
				pc.setSortSelected(false);
				mPackClassAdapter.notifyDataSetChanged();
				mCurPackClassSortSelectedPos = -1;
			}
			return;
		}

		// INVALID_POSITION means no class row lies under the pointer. In that case the previous
		// target is kept unchanged.
		int curPos = mLvPackClass.pointView(x, y);
		if (curPos != AdapterView.INVALID_POSITION) {
			// Clears the previous target's highlight before a new one is set.
			if (mCurPackClassSortSelectedPos != -1) {
				PackClass pc = mPackClassAdapter.getItem(mCurPackClassSortSelectedPos);
				pc.setSortSelected(false);
			}
			// The selected class is never highlighted, but it is still recorded as the target.
			if (mCurPackClassSelectedPos != curPos) {
				PackClass pc = mPackClassAdapter.getItem(curPos);
				if (pc == null) {
					return;
				}
				pc.setSortSelected(true);
			}
			mPackClassAdapter.notifyDataSetChanged();
			mCurPackClassSortSelectedPos = curPos;
		}
	}

	private void freshPackItemListView(int tripId, int classId) {
		// Replaces the adapter data with a fresh query. notifyDataSetInvalidated makes the list
		// rebuild its rows, and then the input is cleared and the header refreshed.
		List<TripPackItem> tpes = mPackAction.findTripPackItemByClass(tripId, classId);
		mTripPackItemAdapter.setData(tpes);
		mTripPackItemAdapter.notifyDataSetInvalidated();

		freshPackItemNameInput();
		freshPackItemHeadView();
	}

	private void freshPackItemNameInput() {
		mEtPackItemName.setText(null);
	}

	private void freshPackItemHeadView() {
		if (packItemIsSelectAll()) {
			mBtnSelectAll.setText(R.string.unselect_all);
			mBtnSelectAll.setTag(true);
		} else {
			mBtnSelectAll.setText(R.string.select_all);
			mBtnSelectAll.setTag(false);
		}
		// Gray when the list is empty; select-all on an empty list returns early.
		if (mTripPackItemAdapter.getCount() == 0) {
			mBtnSelectAll.setTextColor(Color.GRAY);
		} else {
			mBtnSelectAll.setTextColor(getResources().getColor(R.color.qyerGreen));
		}
	}

	private void showOptionTipDialog() {
		TripSharePrefs tsp = getTripSharePrefs();
		// Shown only the first time, and the flag is saved right after show.
		if (tsp.isFirstPackLib()) {
			AlertDialog ad = new AlertDialog(this);
			ad.setContentView(R.layout.dialog_tip_option_packlib);
			ad.setCanceledOnTouchOutside(false);
			ad.setCancelable(false);
			ad.setOnInitContentViewListener(new AlertDialog.OnInitContentViewListener() {
				@Override
				public void onInitContentView(ViewGroup contentView) {
					TextView tv = (TextView) contentView.findViewById(R.id.tvTipOption);
					Spanned tips = Html.fromHtml("横向滑动可<font color='#59eca0'>删除添加内容</font>");
					tv.setText(tips);
				}
			});
			ad.show();

			tsp.saveFirstPackLib();
		}
	}

	private void showFirstAddTip() {
		// Runs only on the first add. showOptionTipDialog also checks its own first-time flag.
		if (getTripSharePrefs().isFirstAddInPackLib()) {
			showOptionTipDialog();
			getTripSharePrefs().saveFirstAddInPackLib();
		}
	}

	/**
	 * An empty or null list counts as not all selected, so the button reads select_all.
	 */
	private boolean packItemIsSelectAll() {
		List<TripPackItem> tpes = mTripPackItemAdapter.getData();
		if (CollectionUtil.isEmpty(tpes)) {
			return false;
		}
		for (int i = 0; i < tpes.size(); i++) {
			if (!tpes.get(i).isSelected()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void finish() {
		// The result is set only when something changed; otherwise the default result stands.
		if (mIsOptioned) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	private void requestFocus() {
		// post delays the focus request until the current event is handled, so it takes effect
		// after the touch's own focus changes.
		mMidTitleBarBtn.post(new Runnable() {
			public void run() {
				mMidTitleBarBtn.requestFocus();
			}
		});
	}
}
