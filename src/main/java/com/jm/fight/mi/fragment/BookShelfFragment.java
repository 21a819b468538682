/*
 * Shows the bookshelf screen with two tabs: a history tab and a collect tab. The history tab holds
 * a server-paged local history list and a read history list rebuilt from comma-joined URL and
 * title strings kept in Config. The collect tab holds a server-paged four-column grid. initView
 * finds the views, builds the lists through initLists, then calls loadData2, which fills them from
 * the network or, when offline, from per-user JSON cached in preferences. Tab state lives in
 * currentTab and currentSubTab, and delete mode is read from whether the delete icon is visible.
 * In delete mode each row's btype (create_time for collect rows) holds a flag: "0" normal, "-2"
 * unselected, "-1" selected; onDeleteClick collects the "-1" rows.
 */
package com.jm.fight.mi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.ad.AdManager;
import com.jm.fight.mi.adapter.BookshelLocalfHistoryAdapter;
import com.jm.fight.mi.adapter.BookshelfCollectAdapter;
import com.jm.fight.mi.adapter.BookshelfReadHistoryAdapter;
import com.jm.fight.mi.app.MyApplication;
import com.jm.fight.mi.base.ActivityStack;
import com.jm.fight.mi.base.BaseFragment;
import com.jm.fight.mi.bean.BookshelfGetCollectHistoryBean;
import com.jm.fight.mi.bean.BookshelfGetReadHistoryBean;
import com.jm.fight.mi.bean.HistoryReadBean;
import com.jm.fight.mi.dialog.BookshelfDeleteSureDialog;
import com.jm.fight.mi.dialog.LoadingDialogUtils;
import com.jm.fight.mi.util.ABPreferenceUtils;
import com.jm.fight.mi.util.Config;
import com.jm.fight.mi.util.StatusBarUtil;
import com.jm.fight.mi.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BookShelfFragment extends BaseFragment implements View.OnClickListener
{
	RecyclerView            localHistoryRecycler;// 本地历史列表
	private RecyclerView    readHistoryRecycler; // 阅读历史列表
	SmartRefreshLayout      localHistoryRefreshLayout;// 历史刷新组件
	ClassicsFooter          localHistoryFooter;       // 底部刷新条
	String                  cachedText;
	
	RecyclerView            collectRecycler;  // 收藏列表
	SmartRefreshLayout      collectRefreshLayout;// 收藏刷新组件
	ClassicsFooter          collectFooter;       // 底部刷新条
	
	public byte TAB_HISTORY = 0; // 历史tab
	public byte TAB_COLLECT = 1; // 收藏tab
	/**
	 * Which tab is shown; switchTab writes it and most handlers branch on it against TAB_HISTORY
	 * and TAB_COLLECT.
	 */
	public byte currentTab  = TAB_HISTORY; // 默认显示历史tab
	
	public byte SUB_LOCAL   = 0; // 用户的本地历史子tab
	public byte SUB_READ    = 1; // 用户的阅读历史子tab
	public byte currentSubTab = SUB_LOCAL;// 默认显示本地历史tab
	
	/**
	 * Next page to request for the local history list; loadData2 sets it to 1 online or to the
	 * cached next page offline, and -1 makes loadReadHistoryPage skip the request.
	 */
	int  localPage            = 1; // 历史列表页面索引,初始为1
	
	List<BookshelfGetReadHistoryBean.DataBean.ListBean> localHistoryItems=new ArrayList<>();
	public  BookshelfReadHistoryAdapter readHistoryAdapter;
	public BookshelLocalfHistoryAdapter localHistoryAdapter; // 用户的历史记录
	List<HistoryReadBean> readHistoryItems=new ArrayList<>();
	
	int  collectPage              = 1;  // 收藏列表页面索引,初始为1
	public BookshelfCollectAdapter collectAdapter;    // 用户的收藏记录
	List<BookshelfGetCollectHistoryBean.DataBean.ListBean> collectItems=new ArrayList<>();
	
	/**
	 * Filled by onDeleteClick with item ids for local history and collect rows, but with list
	 * positions as text for read history rows; deleteSelectedItems consumes and clears it.
	 */
	List<String> selectedIds=new ArrayList<>();
	
	/**
	 * Delete mode hides this icon, so a visible icon means normal mode; the view's visibility is
	 * the mode flag the whole class reads.
	 */
	public boolean isDeleteIconVisible()
	{
		return Util.isVisibility(rootView,R.id.img_delete_icon);
	}
	
	// 刷新阅读历史
	public void refreshReadTab()
	{
		// Only acts while the read history sub-tab is on screen, so a hidden list is not rebuilt.
		if( currentTab==TAB_HISTORY && currentSubTab==SUB_READ )
		{
			updateHistoryEmptyState();
			reloadReadHistory();
		}
	}
	
	@Override
	public boolean onBackPressed()
	{
		// Two presses within 2000 ms exit: the first shows a toast and stores its time in Config,
		// and a second press inside that window finishes every activity and ends the process. Both
		// paths return true, so the press is always consumed here.
		if( System.currentTimeMillis()-Config.currentBackPressedTime>2000 )
		{
			Toast.makeText(getActivity(),"再按一次退出程序",Toast.LENGTH_SHORT).show();
			Config.currentBackPressedTime=System.currentTimeMillis();
			return true;
		}
		else
		{
			ActivityStack.getInstance().finishAllActivities();
			getActivity().finish();
			System.exit(0);
			return true;
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Tab and sub-tab clicks only act in normal mode, so the shown list can't change while
		// rows are being selected.
		switch( v.getId() )
		{
		default:
			break;
		case R.id.local_history_relative: // 本地历史
			if( isDeleteIconVisible() )
			{
				currentSubTab=SUB_LOCAL;

				switchTab(TAB_HISTORY);
				updateHistoryEmptyState();
				
				// Page 1 is fetched only while the local list is still empty, so switching back
				// keeps pages already loaded.
				if( localHistoryItems.size()<=0 )
					loadReadHistoryPage(
							1,false);
			}
			break;
		case R.id.read_history_relative: // 阅读历史
			if( isDeleteIconVisible() )
			{
				currentSubTab=SUB_READ;

				switchTab(TAB_HISTORY);
				updateHistoryEmptyState();
			}
			break;
		
		case R.id.history_relative: // 历史记录tab
			if( isDeleteIconVisible() )
			{
				switchTab(TAB_HISTORY);
				updateHistoryEmptyState();
				
				if( currentSubTab==SUB_LOCAL )
				{
					if( localHistoryItems.size()<=0 )
						loadReadHistoryPage(
								1,false);
				}
			}
			break;
		case R.id.collect_relative: // 收藏tab
			if( isDeleteIconVisible() )
			{
				switchTab(TAB_COLLECT);
				tryLazyLoad();
				
				if( collectItems.size()<=0 )
					loadCollectPage(
							1,false);
			}
			break;
		case R.id.delete_relative: // 删除按钮
			if( isDeleteIconVisible() )
			{
				// Entering delete mode needs the network; leaving it (icon hidden) skips this
				// check and goes straight to updateDeleteBar, which toggles the mode.
				if (Util.isNetworkBroken()) {
					Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
					return;
				}
			}

			updateDeleteBar();
			break;
		
		case R.id.bar_delete_relative: // 删除条
			onDeleteClick();
			break;

		case R.id.bar_select_all_relative: // 全选
			toggleSelectAll();
			break;
		
		case R.id.tv_goto_home: // 首页
			// From read history the button switches the main activity's page; from any other list
			// it finishes every activity above the main one.
			if( currentTab==TAB_HISTORY && currentSubTab==SUB_READ )// 在用户阅读历史里,显示默认首页
			{
				if (Util.isNetworkBroken()) {
					Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");
					return;
				}

				String curPageType= Util.getPageTypeText();
				ActivityStack.getInstance().getMainActivity().switchPage(1,curPageType,2);
			}
			else
			{
				ActivityStack.getInstance()
						.finishExceptMain(0);
			}
			break;
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater,container,savedInstanceState);
		return v;
	}

	@Override
	public void onDestroy()
	{
		if (localHistoryItems != null) localHistoryItems.clear();
		if (readHistoryItems != null) readHistoryItems.clear();
		if (collectItems != null) collectItems.clear();
		super.onDestroy();
	}

	// 删除选中项
	public void deleteSelectedItems()
	{
		// Deleting empties the per-user cached JSON for that list, the same key loadData2 reads
		// offline, so stale rows aren't shown later.
		String userId= ABPreferenceUtils.getStringParam("user_id");

		// The history branch always edits the local history list, matching rows by id against
		// selectedIds.
		if( currentTab==TAB_HISTORY )
		{
			ABPreferenceUtils.setStringParam("bookshelf_history"+userId,"");

			Iterator<BookshelfGetReadHistoryBean.DataBean.ListBean> iterator=localHistoryItems.iterator();
			while (iterator.hasNext())
			{
				BookshelfGetReadHistoryBean.DataBean.ListBean item=iterator.next();
				// Each matched id is removed from selectedIds, so an id removes at most one row
				// and the scan stops once all are used. Example: ids {a, c} over rows a, b, c
				// remove a, skip b, remove c, then stop.
				if( selectedIds.size()<=0 ) break;
				// 循环查询
				for( int i=0;i<selectedIds.size();++i)
				{
					if( item.getId().equals(selectedIds.get(i)) )
					{
						iterator.remove();
						selectedIds.remove(i);
						break;
					}
				}
			}

			// Removing rows shifts the placeholder spacing, so placeholders are stripped and
			// re-inserted at fresh positions.
			insertAdItems(localHistoryItems);

			localHistoryAdapter.notifyDataSetChanged();
			
			updateDeleteBar();
			
			// An emptied list refetches page 1 so any rows the server still has appear again.
			if( localHistoryItems.size()<=0 )
			{
				localPage=1;
				loadReadHistoryPage(localPage,
						false);
			}
		}
		else
		{
			ABPreferenceUtils.setStringParam("bookshelf_collect"+userId,"");

			Iterator<BookshelfGetCollectHistoryBean.DataBean.ListBean> iterator=collectItems.iterator();
			while (iterator.hasNext())
			{
				BookshelfGetCollectHistoryBean.DataBean.ListBean item=iterator.next();
				if( selectedIds.size()<=0 ) break;
				// 循环查询
				for( int i=0;i<selectedIds.size();++i)
				{
					if( item.getId().equals(selectedIds.get(i)) )
					{
						iterator.remove();
						selectedIds.remove(i);
						collectAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
			
			updateDeleteBar();
			
			if( collectItems.size()<=0 )
			{
				collectPage=1;
				loadCollectPage(collectPage,
						false);
			}
		}
		
		selectedIds.clear();
	}
	
	// 保存阅读历史到配置并刷新列表
	public void saveReadHistory()
	{
		// Each entry adds a trailing comma, e.g. two items give "u1,u2," and "t1,t2,";
		// reloadReadHistory splits these back and pairs them by index.
		String readUrls="";
		String readTitles="";
		for( int i=0;i<readHistoryItems.size();++i )
		{
			readUrls+=readHistoryItems.get(i).getUrl()+",";
			readTitles+=readHistoryItems.get(i).getTitle()+",";
		}
		Config.setHistoryReadUrl(readUrls);
		Config.setHistoryReadTitle(readTitles);
		
		reloadReadHistory();
		updateHistoryEmptyState();
	}
	
	// 4列网格,收藏内容
	public void initCollectList()
	{
		// Four columns; the grid manager and the listeners receive this fragment so they can call
		// back into it.
		BookShelfGridLayoutManager grid = new BookShelfGridLayoutManager(this,getActivity(),
				4);
		
		collectItems.clear();
		
		collectRecycler.setLayoutManager(grid);
		
		collectAdapter = new BookshelfCollectAdapter(getContext(),collectItems);
		collectRecycler.setAdapter(collectAdapter);
		
		// 列表点击事件
		collectAdapter.setOnItemClickListener(new BookShelfItemClickListener(this));
		// 触摸事件
		collectRecycler.addOnItemTouchListener(new BookShelfCollectToggleListener(this));
	}
	
	// 初始化本地历史和阅读历史两个列表
	public void initHistoryLists()
	{
		// Each adapter is handed the fragment's own list; later code changes that list and then
		// calls notifyDataSetChanged on the adapter.
		LinearLayoutManager llm = new LinearLayoutManager(getActivity());// 布局管理器
		llm.setOrientation(LinearLayoutManager.VERTICAL);// 设置RecyclerView布局方向
		
		localHistoryItems.clear();
		
		localHistoryRecycler.setLayoutManager(llm);
		
		localHistoryAdapter = new BookshelLocalfHistoryAdapter(getContext(),
				localHistoryItems);
		localHistoryRecycler.setAdapter(localHistoryAdapter);
		
		// 列表点击事件
		localHistoryAdapter.setOnItemClickListener(new BookShelfReadItemClickListener(this));
		// 触摸事件
		localHistoryRecycler.addOnItemTouchListener(new BookShelfNoopChildClickListener(this));
		
		// ----------------------------
		LinearLayoutManager _llm = new LinearLayoutManager(getActivity());// 布局管理器
		_llm.setOrientation(LinearLayoutManager.VERTICAL);// 设置RecyclerView布局方向
		
		readHistoryItems.clear();
		
		readHistoryRecycler.setLayoutManager(_llm);
		
		readHistoryAdapter = new BookshelfReadHistoryAdapter(getContext(),readHistoryItems);
		readHistoryRecycler.setAdapter(readHistoryAdapter);
		
		// 阅读历史列表点击事件
		readHistoryAdapter.setOnItemClickListener(new BookShelfHistoryItemClickListener(this));
		// 触摸事件
		readHistoryRecycler.addOnItemTouchListener(new BookShelfEmptyChildClickListener(this));
	}
	
	public boolean isHistoryUrlEmpty()
	{
		if( Config.getHistoryReadUrl().isEmpty() ) return true;
		else return false;
	}
	
	// 阅读历史刷新
	public void reloadReadHistory()
	{
		// An empty stored URL string clears the list instead of being split.
		if( isHistoryUrlEmpty() )
		{
			readHistoryItems.clear();
			readHistoryAdapter.notifyDataSetChanged();
			return;
		}

		String readUrls=Config.getHistoryReadUrl();

		readHistoryItems.clear();
		
		// String.split drops trailing empty strings, so the final comma adds no element. The loop
		// stops at the shorter array or at 200 entries, and an empty URL is skipped but still uses
		// its title index, so the pairs stay aligned.
		String[] readUrl=readUrls.split(",");
		String[] readTitle=Config.getHistoryReadTitle().split(",");
		
		// 最多显示200条数据
		for( int i=0;i<readUrl.length && i<readTitle.length && i<200;i++ )
		{
			if( !readUrl[i].isEmpty() )
			{
				HistoryReadBean item=new HistoryReadBean();
				item.setTitle(readTitle[i]);
				item.setUrl(readUrl[i]);
				item.setBtype("0");
				readHistoryItems.add(item);
			}
		}
		
		// The loop caps the list at 200, so this runs exactly when the cap is reached and rewrites
		// Config to those 200 pairs; e.g. 250 stored pairs leave 200 in both strings.
		if( readHistoryItems.size()>=200 )
		{
			String readUrls2="";
			String readTitles2="";
			
			for( int i=0;i<readHistoryItems.size() &&i<200;++i )
			{
				readUrls2+=readHistoryItems.get(i).getUrl()+",";
				readTitles2+=readHistoryItems.get(i).getTitle()+",";
			}
			
			Config.setHistoryReadUrl(readUrls2);
			Config.setHistoryReadTitle(readTitles2);
		}
		
		readHistoryAdapter.notifyDataSetChanged();
	}

	
	@Override
	public void initData()
	{
	}

	public void initLists()
	{
		initHistoryLists();
		initCollectList();
	}

	@Override
	public void loadData()
	{
	}

	@Override
	protected void initListener() {

	}

	public void onShow()
	{
	}

	// 切到其他页面时退出删除模式
	public void onPageHidden()
	{
		// rootView is null before the view exists; in delete mode this call leaves it and resets
		// every flag to "0".
		if( rootView!=null && !isDeleteIconVisible() ) updateDeleteBar();
	}

	// 更新收藏列表的空数据显示
	public void tryLazyLoad()
	{
		// Only switches the collect tab between its empty view and its refresh layout; nothing is
		// loaded here.
		if( collectItems.size()<=0 )
		{
			Util.setVisibility(rootView,R.id.collect_no_data_relative,
					View.VISIBLE);
			Util.setVisibility(rootView,R.id.collect_refreshLayout,
					View.GONE);
		}
		else
		{
			Util.setVisibility(rootView,R.id.collect_no_data_relative,
					View.INVISIBLE);
			Util.setVisibility(rootView,R.id.collect_refreshLayout,
					View.VISIBLE);
		}
	}
	
	// 更新历史tab的列表与空数据显示
	public void updateHistoryEmptyState()
	{
		// On the local sub-tab the empty view depends on localHistoryItems; on the read sub-tab it
		// depends on the stored URL string, not on the list size.
		if( currentSubTab==SUB_LOCAL )
		{
			Util.setVisibility(rootView,R.id.read_history_recycler,
					View.GONE);
			if( localHistoryItems.size()<=0 )
			{
				Util.setVisibility(rootView,R.id.history_no_data_relative,
						View.VISIBLE);
				Util.setVisibility(rootView,R.id.local_history_refreshLayout,
						View.GONE);
			}
			else
			{
				Util.setVisibility(rootView,R.id.history_no_data_relative,
						View.INVISIBLE);
				Util.setVisibility(rootView,R.id.local_history_refreshLayout,
						View.VISIBLE);
			}
		}
		else
		{
			Util.setVisibility(rootView,R.id.local_history_refreshLayout,
					View.GONE);
			Util.setVisibility(rootView,R.id.read_history_recycler,
					View.VISIBLE);
			if( isHistoryUrlEmpty() )
			{
				Util.setVisibility(rootView,R.id.history_no_data_relative,
						View.VISIBLE);
			}
			else
			{
				Util.setVisibility(rootView,R.id.history_no_data_relative,
						View.INVISIBLE);
			}
		}
	}
	
	/**
	 * true restores normal mode: delete icon shown, complete label and delete bar hidden. false
	 * enters delete mode and resets the select-all label.
	 */
	public void setDeleteBarVisible(boolean b)
	{
		if( b )
		{
			Util.setVisibility(rootView,R.id.img_delete_icon,
					View.VISIBLE);
			// 完成
			Util.setVisibility(rootView,R.id.txt_complete,
					View.INVISIBLE);
			
			Util.setVisibility(rootView,R.id.bookshelf_delete_bar,
					View.INVISIBLE);
		}
		else
		{
			Util.setVisibility(rootView,R.id.img_delete_icon,
					View.INVISIBLE);
			// 完成
			Util.setVisibility(rootView,R.id.txt_complete,
					View.VISIBLE);
			
			Util.setVisibility(rootView,R.id.bookshelf_delete_bar,
					View.VISIBLE);
			setSelectAllText(true); // 初始为全选
		}
	}
	
	// 数据加载逻辑
	private boolean offlineLoaded=false;
	/**
	 * offlineLoaded is set after the first call whether online or not, so cached JSON is read only
	 * when the very first load finds no network.
	 */
	public void loadData2()
	{
		try {
			AdManager.getInstance().showListInformationAd(null,null);

			// Earlier paging may have marked the footers as out of data, so a reload enables
			// load-more again.
			localHistoryFooter.setNoMoreData(false);
			collectFooter.setNoMoreData(false);

			Util.setVisibility(rootView,R.id.history_no_data_relative,View.INVISIBLE);
			Util.setVisibility(rootView,R.id.collect_no_data_relative,View.INVISIBLE);
			// Reapplies the current tab's views and leaves delete mode.
			switchTab(currentTab);
			setDeleteBarVisible(true);

			if( Util.isNetworkBroken() ) // 无网络
			{
				Util.toast(MyApplication.getAppContext(), "网络异常，请稍后重试!");

				if( !offlineLoaded )
				{
					offlineLoaded=true;

					String userId= ABPreferenceUtils.getStringParam("user_id");

					// 读取缓存的本地历史
					String localHistoryJson= ABPreferenceUtils.getStringParam("bookshelf_history"+userId);
					if( !localHistoryJson.isEmpty() )
					{
						com.google.gson.Gson jsonParser=new com.google.gson.Gson();
						// The cached response's next page becomes the next page to request, so
						// load-more continues after the cached rows.
						BookshelfGetReadHistoryBean result =
								jsonParser.fromJson(localHistoryJson,
										BookshelfGetReadHistoryBean.class);
						// 下1页的页码
						localPage=result.getData().getNextPage();
						localHistoryItems.clear();
						localHistoryItems.addAll(result.getData().getList());
						insertAdItems(localHistoryItems);

						localHistoryAdapter.notifyDataSetChanged();
					}

					updateHistoryEmptyState();

					// 读取缓存的收藏信息
					String collectHistoryJson= ABPreferenceUtils.getStringParam("bookshelf_collect"+userId);
					if( !collectHistoryJson.isEmpty() )
					{
						com.google.gson.Gson jsonParser=new com.google.gson.Gson();
						BookshelfGetCollectHistoryBean result =
								jsonParser.fromJson(collectHistoryJson,
										BookshelfGetCollectHistoryBean.class);
						// 下1页的页码
						collectPage=result.getData().getNextPage();
						collectItems.clear();
						collectItems.addAll(result.getData().getList());
						collectAdapter.notifyDataSetChanged();
					}

					tryLazyLoad();
				}
			}
			else
			{
				// Online loads restart both lists from page 1 at the top, passing true for
				// redirectMain to the callbacks.
				localPage=1; // 页面索引重置
				localHistoryRecycler.scrollToPosition(0);
				loadReadHistoryPage(localPage,
						true); // 获取第一页

				collectPage=1; // 页面索引重置
				collectRecycler.scrollToPosition(0);
				loadCollectPage(collectPage,
						true); // 获取第一页
			}

			offlineLoaded=true;
		} catch (Exception e) {
			Log.e("Exception",e.getMessage()+"");
		}
	}
	
	public boolean isReadHistoryShown()
	{
		return currentTab==TAB_HISTORY && currentSubTab==SUB_READ;
	}
	
	// 请求接口删除
	public void postDeleteIds(String url,String ids)
	{
		// 请求框
		LoadingDialogUtils.showLoadingDialog(getContext(),.5f);
		
		com.lzy.okgo.model.HttpParams params=new com.lzy.okgo.model.HttpParams();
		params.put("ids",ids,new boolean[0]);
		
		// The response is handled by BookShelfDeleteCallback, which receives this fragment.
		com.lzy.okgo.request.PostRequest postUrl=(com.lzy.okgo.request.PostRequest)com.lzy.okgo.OkGo.post(url).params(params);
		
		postUrl.execute(new BookShelfDeleteCallback(this));
	}
	
	// 请求本地历史分页
	public void loadReadHistoryPage(int pageIndex,
	                                final boolean redirectMain)
	{
		// -1 means there is no further page, so the request and its loading dialog are skipped.
		if( pageIndex==-1 ) return; // 不存在下一页,不请求
		
		LoadingDialogUtils.showLoadingDialog(getContext(),.5f);
		
		final String userId= ABPreferenceUtils.getStringParam("user_id");
		
		com.lzy.okgo.model.HttpParams params=new com.lzy.okgo.model.HttpParams();
		params.put("uid",userId,new boolean[0]);
		params.put("page",pageIndex,new boolean[0]);
		
		com.lzy.okgo.request.PostRequest postUrl=(com.lzy.okgo.request.PostRequest)
				com.lzy.okgo.OkGo.post("http://api.bookshelf.example/index.php?s=api/Index/nativePageGetReadHistory").params(params);
		
		// The callback receives the user id read here and the redirectMain flag.
		postUrl.execute(new BookShelfReadHistoryCallback(this,userId,redirectMain));
	}
	
	// 请求收藏分页
	public void loadCollectPage(int pageIndex,
	                            final boolean redirectMain)
	{
		// Same -1 rule as loadReadHistoryPage.
		if( pageIndex==-1 ) return; // 不存在下一页,不请求
		
		LoadingDialogUtils.showLoadingDialog(getContext(),.5f);
		
		final String userId= ABPreferenceUtils.getStringParam("user_id");
		
		com.lzy.okgo.model.HttpParams params=new com.lzy.okgo.model.HttpParams();
		params.put("uid",userId,new boolean[0]);
		params.put("page",pageIndex,new boolean[0]);
		
		com.lzy.okgo.request.PostRequest postUrl=(com.lzy.okgo.request.PostRequest)
				com.lzy.okgo.OkGo.post("http://api.bookshelf.example/index.php?s=api/Index/nativePageGetCollectHistory").params(params);
		
		postUrl.execute(new BookShelfCollectCallback(this,userId,redirectMain));
	}
	
	// 全选
	public void setSelectAllText(boolean selectAll)
	{
		// The label doubles as state for isSelectAllChecked: "全选" means the next press selects
		// every row.
		if( selectAll ) Util.setText(rootView,R.id.bar_select_all,
				"全选");
		else Util.setText(rootView,R.id.bar_select_all,
				"取消");
	}
	
	// 批量通用
	public void setAllBtype(String Btype)
	{
		// 用户的历史
		if( currentTab==TAB_HISTORY )
		{
			// History rows get the flag only where btype is non-null.
			if( currentSubTab==SUB_READ )
			{
				for( int i=0;i<readHistoryItems.size();++i )
				{
					if( readHistoryItems.get(i).getBtype()!=null )
					{
						readHistoryItems.get(i).setBtype(Btype);
					}
				}
				
				readHistoryAdapter.notifyDataSetChanged();
			}
			else
			{
				for( int i=0;i<localHistoryItems.size();++i )
				{
					if( localHistoryItems.get(i).getBtype()!=null )
					{
						localHistoryItems.get(i).setBtype(Btype);
					}
				}

				// Placeholder rows are rebuilt with an empty btype, so they never keep a selection
				// flag and onDeleteClick skips them.
				insertAdItems(localHistoryItems);
				localHistoryAdapter.notifyDataSetChanged();
			}
			
			updateHistoryEmptyState();
		}
		else
		{
			// Collect rows carry the flag in create_time, set on every row.
			for( int i=0;i<collectItems.size();++i )
			{
				collectItems.get(i).setCreate_time(Btype);
			}
			
			collectAdapter.notifyDataSetChanged();
			
			tryLazyLoad();
		}
	}

	// 添加广告
	public void insertAdItems(List<BookshelfGetReadHistoryBean.DataBean.ListBean> localHistoryItems)
	{
		// An empty list needs no spacing.
		if( localHistoryItems.size()<=0 ) return;

		List<BookshelfGetReadHistoryBean.DataBean.ListBean> removeItems=new ArrayList<>();
		// Existing placeholder rows, recognised by their cover value, are removed first so
		// repeated calls don't stack them.
		for( int i=0;i<localHistoryItems.size();++i )
		{
			if( localHistoryItems.get(i).getCoverpic().equals(
					"lbyxxladv") )
			{
				removeItems.add(localHistoryItems.get(i));
			}
		}
		// 历史列表的去广
		if( removeItems.size()>0 ) localHistoryItems.removeAll(removeItems);

		// Placeholders are added only outside the ad-free period, with a positive interval and a
		// working network.
		if( !AdManager.getInstance().isInAdFreePeriod() && Config.getlbyxxladv()>0 )
		{
			if( !Util.isNetworkBroken() )
			{
				// One placeholder per full interval n. Each insert shifts later rows by one, hence
				// index n*(i+1)+i: with n=3 and 7 rows, adCount is 2 and inserts land at 3 and 7,
				// giving rows 0-2, placeholder, rows 3-5, placeholder, row 6.
				int adCount=localHistoryItems.size()/Config.getlbyxxladv();
				for( int i=0;i<adCount;++i )
				{
					BookshelfGetReadHistoryBean.DataBean.ListBean item=new BookshelfGetReadHistoryBean.DataBean.ListBean();
					item.setId("");

					item.setAnid("");
					item.setChaps("");
					item.setBtype("");
					item.setTitle("");

					item.setCoverpic("lbyxxladv");

					item.setIsmax("");
					item.setAuthor("");
					item.setCateids("");

					// 插入广告,每插入一个广告,容量+1
					localHistoryItems.add(Config.getlbyxxladv()*(i+1)+i,item);
				}
			}
		}
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.fragment_book_shelf;
	}
	
	@Override
	public void initView(View v)
	{
		// Views are found first, then initLists builds the adapters before loadData2, which uses
		// the adapters, footers and recyclers, so this order must hold.
		StatusBarUtil.fitsStatusBarView(rootView.findViewById(R.id.top_line));

		localHistoryRecycler=rootView.findViewById(R.id.local_history_recycler);
		readHistoryRecycler=rootView.findViewById(R.id.read_history_recycler);
		localHistoryRefreshLayout=rootView.findViewById(R.id.local_history_refreshLayout);
		localHistoryFooter=rootView.findViewById(R.id.local_history_smartrefresh_footer);
		// Pull-down refresh is off; only load-more at the bottom is on, served by a listener that
		// calls back into this fragment.
		localHistoryRefreshLayout.setEnableRefresh(false);
		localHistoryRefreshLayout.setEnableLoadMore(
				true);
		localHistoryRefreshLayout.setOnLoadMoreListener(
				new BookShelfReadRefreshListener(this));

		collectRecycler=rootView.findViewById(R.id.collect_recycler);
		collectRefreshLayout=rootView.findViewById(R.id.collect_refreshLayout);
		collectFooter=rootView.findViewById(R.id.collect_smartrefresh_footer);
		collectRefreshLayout.setEnableRefresh(false);
		collectRefreshLayout.setEnableLoadMore(true);
		collectRefreshLayout.setOnLoadMoreListener(new BookShelfCollectRefreshListener(this));

		// 选项卡点击监听
		Util.setOnClickListener(rootView,R.id.history_relative,
				this);
		Util.setOnClickListener(rootView,R.id.collect_relative,
				this);

		Util.setOnClickListener(rootView,R.id.delete_relative,
				this);

		// 全选
		Util.setOnClickListener(rootView,R.id.bar_select_all_relative,
				this);

		// 删除
		Util.setOnClickListener(rootView,R.id.bar_delete_relative,
				this);

		// 阅读子选项卡点击监听
		Util.setOnClickListener(rootView,R.id.local_history_relative,
				this);
		Util.setOnClickListener(rootView,R.id.read_history_relative,
				this);

		// 空数据页的去首页按钮
		Util.findViewById(rootView,R.id.history_no_data_relative).findViewById(R.id.tv_goto_home).setOnClickListener(
				this);
		// Both empty-state layouts hold a go-home button with the same id; onClick tells them
		// apart by the current tab, not by which one was pressed.
		Util.findViewById(rootView,R.id.collect_no_data_relative).findViewById(R.id.tv_goto_home).setOnClickListener(
				this);

		initLists();
		loadData2();
	}

	public void onDeleteClick()
	{
		if( Util.isNetworkBroken() )
		{
			Util.toast(MyApplication.getAppContext(), "数据加载异常!");
			return;
		}

		// 保存所有选中的Id
		selectedIds.clear();

		// Selection is rebuilt from the row flags on every press.
		if( currentTab==TAB_HISTORY )
		{
			if( currentSubTab==SUB_READ )
			{
				for( int i=0;i<readHistoryItems.size();++i )
				{
					String Btype = readHistoryItems.get(i).getBtype();
					if( Btype!=null )
					{
						if( Btype.equals("-1") )
						{
							// Read history rows are stored by list position as text.
							selectedIds.add((i + ""));
						}
					}
				}
			}
			else
			{
				for( int i=0;i<localHistoryItems.size();++i )
				{
					String Btype = localHistoryItems.get(i).getBtype();
					if( Btype!=null )
					{
						if( Btype.equals("-1") )
						{
							selectedIds.add(localHistoryItems.get(i).getId());
						}
					}
				}
			}
		}
		else
		{
			for( int i=0;i<collectItems.size();++i )
			{
				// Collect rows keep the selection flag in create_time.
				if( collectItems.get(i).getCreate_time().equals("-1") )
				{
					selectedIds.add(collectItems.get(i).getId());
				}
			}
		}
		
		if( selectedIds.size()<=0 )
		{
			Util.toast(MyApplication.getAppContext(), "没有可删除选项,请选择！");
			return;
		}
		
		BookshelfDeleteSureDialog dialog;
		// Read history uses a records wording and the other lists a books wording, each filled
		// with the selected count.
		if( isReadHistoryShown() )
		{
			dialog=
					new BookshelfDeleteSureDialog(getContext(),
							String.format(Locale.CHINA,"确认删除选中的%d条历史记录？",
									selectedIds.size()));
		}
		else
		{
			dialog=
					new BookshelfDeleteSureDialog(getContext(),
							String.format(Locale.CHINA,"确认删除选中的%d本书？",
									selectedIds.size()));
		}
		// 删除按确定
		dialog.setOnSubmitListener(new BookShelfDeleteConfirmListener(this));
		dialog.show();
	}
	
	public void toggleSelectAll()
	{
		// The label shows "全选" before selecting: that press sets every flag to "-1" and changes
		// the label to "取消"; the next press sets "-2" and restores it.
		if( isSelectAllChecked() )
		{
			setAllBtype("-1");
			setSelectAllText(false);
		}
		else
		{
			setAllBtype("-2");
			setSelectAllText(true);
		}
	}
	
	public boolean isSelectAllChecked()
	{
		String strText= Util.getText(rootView,R.id.bar_select_all);
		return strText.equals("全选");
	}
	
	public void updateDeleteBar()
	{
		// In normal mode, delete mode is entered only if the shown list has rows, with every row
		// marked unselected; in delete mode, it is left and the flags reset to "0".
		if( isDeleteIconVisible() )
		{
			if( currentTab==TAB_HISTORY ) //历史列表
			{
				if( currentSubTab==SUB_READ ) //阅读历史列表
				{
					if( readHistoryItems.size()<=0 )
					{
						Util.toast(MyApplication.getAppContext(), "没有可删除选项！");
						return;
					}
				}
				else if( localHistoryItems.size()<=0 )
				{
					Util.toast(MyApplication.getAppContext(), "没有可删除选项！");
					return;
				}
			}
			else //收藏列表
			{
				if (collectItems.size() <= 0)
				{
					Util.toast(MyApplication.getAppContext(), "没有可删除选项！");
					return;
				}
			}
			
			setAllBtype("-2"); // 取消选中
			setDeleteBarVisible(false);
		}
		else
		{
			setAllBtype("0"); // 清除选中
			setDeleteBarVisible(true);
		}
	}
	
	// 切换到对应tab
	public void switchTab(byte tab)
	{
		// The collect tab scrolls its grid to the top and swaps frames and header colours.
		this.currentTab=tab;
		if( this.currentTab==TAB_COLLECT )
		{
			collectRecycler.scrollToPosition(0);
			
			Util.setVisibility(rootView,R.id.history_frame,
					View.INVISIBLE);
			Util.setVisibility(rootView,R.id.collect_frame,
					View.VISIBLE);
			
			Util.setVisibility(rootView,R.id.txt_history_bg,
					View.INVISIBLE);
			Util.setVisibility(rootView,R.id.txt_collect_bg,
					View.VISIBLE);
			
			Util.setTextColor(rootView,R.id.txt_history,"#818181");
			Util.setTextColor(rootView,R.id.txt_collect,"#000000");
		}
		else
		{
			Util.setVisibility(rootView,R.id.history_frame,
					View.VISIBLE);
			Util.setVisibility(rootView,R.id.collect_frame,
					View.INVISIBLE);
			
			Util.setVisibility(rootView,R.id.txt_history_bg,
					View.VISIBLE);
			Util.setVisibility(rootView,R.id.txt_collect_bg,
					View.INVISIBLE);
			
			Util.setTextColor(rootView,R.id.txt_history,"#000000");
			Util.setTextColor(rootView,R.id.txt_collect,"#818181");
			
			// The local sub-tab shows its refresh layout; the read sub-tab hides it and rebuilds
			// its list from Config.
			if( currentSubTab==SUB_LOCAL )
			{
				Util.setVisibility(rootView,R.id.local_history_refreshLayout,
						View.VISIBLE);
				localHistoryRecycler.scrollToPosition(0);
				Util.setTextColor(rootView,R.id.txt_history_local,"#e60012");
				Util.setTextColor(rootView,R.id.txt_history_read,"#818181");
			}
			else
			{
				Util.setVisibility(rootView,R.id.local_history_refreshLayout,
						View.GONE);
				Util.setTextColor(rootView,R.id.txt_history_local,"#818181");
				Util.setTextColor(rootView,R.id.txt_history_read,"#e60012");
				reloadReadHistory();
			}
		}
	}
}
