/*
 * List-view counterpart of the desktop grid adapter. It binds each desktop row from the same
 * layout with its name, an optional server name, an OS label and background from the OS code, and
 * a fast-mode button drawn from a per-row preference flag. The enter, restart and fast buttons
 * carry the row position as their tag and forward it through the list click listeners to the
 * ListActionListener. toggleFast flips the stored flag and redraws, and a set skin fragment
 * receives the chosen backgrounds.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.base.BaseFragment;
import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;

import java.util.ArrayList;
import java.util.List;

public class DesktopListAdapter extends BaseAdapter
{
	private List<CsGetDesktopListBean.Desktop> desktops;
	
	/**
	 * Package-private so the list click listeners can reach it; a null listener makes the buttons
	 * do nothing.
	 */
	ListActionListener listener;
	
	private BaseFragment fragment;

	private Context context;

	int selectedIndex;
	
	private int layoutMode;
	
    private ZteSpAction spAction;
    
    /**
     * Read once in the constructor and used as the middle part of each fast_ preference key.
     */
    private String iraiName;
	
	public DesktopListAdapter(Context context, ListActionListener listener){
		this.context = context;
		this.listener = listener;
		spAction = new ZteSpAction();
		spAction.initSp(spAction.getDefaultAppSimpleName());
		iraiName = spAction.getSpAction().getStringValue("irai_name", "");
	}
	
	public void setLayoutMode(int layoutMode){
		this.layoutMode = layoutMode;
	}
	
	public void setFragment(BaseFragment fragment){
		this.fragment = fragment;
	}
	
	public void setDesktops(List<CsGetDesktopListBean.Desktop> desktops){
		this.desktops = desktops;
		notifyDataSetChanged();
	}
	
    /**
     * The key is fast_, the name, then the row index, so name "b" and row 0 give fast_b0. A
     * missing key reads false, so the first call stores true before the commit and redraw.
     */
    public void toggleFast(int position)
    {
    	Boolean currentFastMode = spAction.getSpAction().getBooleanValue("fast_" + iraiName + position, false);
    	spAction.getSpAction().setKeyByBoolean("fast_" + iraiName + position, !currentFastMode);
    	spAction.getSpAction().commitPreference();
    	notifyDataSetChanged();
    }
	
	@Override
	public int getCount()
	{
		return desktops == null ? 0 : desktops.size();
	}

	@Override
	public Object getItem(int position)
	{
		return desktops == null ? 0 : desktops.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SettingItemViewHolder viewHolder = null;

		// Only new views are inflated and given a holder; recycled views take the holder from
		// their tag and have every field overwritten below.
		if (convertView == null)
		{

			viewHolder = new SettingItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_desktop,
					null);
			viewHolder.rootLayout = (RelativeLayout)convertView.findViewById(R.id.desktop_loading_rl);
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.desktop_loading_iv);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.desktop_name_tv);
			viewHolder.summaryView = (TextView)convertView.findViewById(R.id.desktop_sys_tv);
			viewHolder.arrowView = (ImageView)convertView.findViewById(R.id.desktop_restart_iv);
			viewHolder.checkView = (ImageView)convertView.findViewById(R.id.desktop_go_iv);
			viewHolder.dividerView = (ImageView)convertView.findViewById(R.id.desktop_fast_iv);
			viewHolder.switchLayout = ((RelativeLayout) convertView.findViewById(R.id.desktop_line));
			viewHolder.switchTitle = (TextView)convertView.findViewById(R.id.desktop_servername_tv);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (SettingItemViewHolder) convertView.getTag();
		}
		
		CsGetDesktopListBean.Desktop desktop = desktops.get(position);
		viewHolder.titleView.setText(desktop.getVdName());
		
		viewHolder.switchLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		viewHolder.iconView.setVisibility(View.GONE);
		 // A null or blank server name hides the server-name view; otherwise it is shown with the
		 // name.
		 if(viewHolder.switchTitle != null){
			if(desktop.getIraiServerName() == null || desktop.getIraiServerName().trim().length() == 0){
				viewHolder.switchTitle.setVisibility(View.GONE);
			}else{
				viewHolder.switchTitle.setVisibility(View.VISIBLE);
				viewHolder.switchTitle.setText(desktop.getIraiServerName());
			}
		 }
		List<DynamicAttr> attrs = new ArrayList<DynamicAttr>();
		
		// Codes 1 to 5 choose the label and background; for example, code 5 gives the label plus
		// "linux" and pc_linux. Other codes change neither, leaving a recycled view's previous
		// ones and an empty attrs list.
		switch (desktop.getOsInfo()) {
		case 1:
			viewHolder.summaryView.setText(context.getResources().getString(R.string.cloud_sys_label) + "winxp");
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pc_xp));
			attrs.add(new DynamicAttr("background", R.drawable.pc_xp));
			break;
		case 2:
			viewHolder.summaryView.setText(context.getResources().getString(R.string.cloud_sys_label) + "win7");
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pc_win7));
			attrs.add(new DynamicAttr("background", R.drawable.pc_win7));
			
			break;
		case 3:
			viewHolder.summaryView.setText(context.getResources().getString(R.string.cloud_sys_label) + "win8");
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pc_win8));
			attrs.add(new DynamicAttr("background", R.drawable.pc_win8));
			
			break;
		case 4:
			viewHolder.summaryView.setText(context.getResources().getString(R.string.cloud_sys_label) + "win10");
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pc_win10));
			attrs.add(new DynamicAttr("background", R.drawable.pc_win10));
			break;
		case 5:
			viewHolder.summaryView.setText(context.getResources().getString(R.string.cloud_sys_label) + "linux");
			viewHolder.rootLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.pc_linux));
			attrs.add(new DynamicAttr("background", R.drawable.pc_linux));
			break;
		
		}
		if(fragment != null){
			// Lets the skin fragment reapply this background on a skin change.
			fragment.dynamicAddView(viewHolder.rootLayout, attrs);
		}
		
		// Position tags are reset on each bind so the listeners below report the row currently
		// shown.
		viewHolder.checkView.setTag(position);
		viewHolder.arrowView.setTag(position);
		viewHolder.dividerView.setTag(position);
		
		List<DynamicAttr> fast = new ArrayList<DynamicAttr>();
		 // A true flag shows the slow button image; a false or absent flag shows the fast one.
		 if(spAction.getSpAction().getBooleanValue("fast_" + iraiName + position, false)){
			 viewHolder.dividerView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.desktop_slow_btn));
			 fast.add(new DynamicAttr("background", R.drawable.desktop_slow_btn));
		 }else{
			 viewHolder.dividerView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.desktop_fast_btn));
			 fast.add(new DynamicAttr("background", R.drawable.desktop_fast_btn));
		 }
		 if(fragment != null){
			 fragment.dynamicAddView(viewHolder.dividerView, fast);
		 }
				 
		// Fresh listeners are made on each bind; each reads the tag when clicked and calls the
		// listener only if it is set.
		viewHolder.checkView.setOnClickListener(new ListItemClickListener(this));
		viewHolder.dividerView.setOnClickListener(new ListFastToggleListener(this));
		viewHolder.arrowView.setOnClickListener(new ListRestartListener(this));
		
		return convertView;
	}

}
