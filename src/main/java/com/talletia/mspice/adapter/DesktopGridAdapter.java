/*
 * Grid adapter for the desktop list. Each row shows a desktop's name, an optional server name, an
 * OS label and background chosen by its OS code, and a fast-mode button whose look follows a
 * per-row flag in shared preferences. getView stores the row position as a tag on the enter,
 * restart and fast buttons, and gives each button a listener that reads that tag and forwards it
 * to the GridActionListener. toggleFast flips the stored flag and redraws. When a skin fragment is
 * set, the chosen backgrounds are also registered with it for skin changes.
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
import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;
import java.util.List;

public class DesktopGridAdapter extends BaseAdapter
{
    private List<CsGetDesktopListBean.Desktop> desktops;

    /**
     * Package-private so the click listener classes can reach it; while it is null, button clicks
     * are ignored.
     */
    GridActionListener listener;

    private BaseFragment fragment;

    private Context context;

    int selectedIndex;

    private int layoutMode;
    
    /**
     * Opened on the app's default preference file in the constructor; it holds the fast-mode flags
     * read in getView and flipped in toggleFast.
     */
    private ZteSpAction spAction;
    
    /**
     * Read once when the adapter is built, so a later change to the stored name only takes effect
     * in a new adapter; it forms the middle of every fast-mode key.
     */
    private String iraiName;
    
    public static final String TAG = DesktopGridAdapter.class.getSimpleName();
    
    /** 构造函数
     * @param context 上下文对象
     * @param listener 事件监听服务对象
     */
    public DesktopGridAdapter(Context context, GridActionListener listener)
    {
        this.context = context;
        this.listener = listener;
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
        iraiName = spAction.getSpAction().getStringValue("irai_name", "");
    }

    public void setLayoutMode(int layoutMode)
    {
        this.layoutMode = layoutMode;
    }

    public void setFragment(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    public void setDesktops(List<CsGetDesktopListBean.Desktop> desktops)
    {
        this.desktops = desktops;
        notifyDataSetChanged();
    }
    
    /**
     * The key is fast_ plus the name plus the row index, so with name "a", row 2 uses fast_a2. A
     * missing key counts as false, so the first toggle stores true. The flag belongs to the
     * position, not to a particular desktop.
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
        AppSettingItemViewHolder viewHolder = null;

        // Views are inflated with a holder only once; recycled views reuse the holder from their
        // tag, so every field set below must be reset on each bind.
        if (convertView == null)
        {

            viewHolder = new AppSettingItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_desktop, null);
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.desktop_loading_rl);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.desktop_loading_iv);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.desktop_name_tv);
            viewHolder.summaryView = (TextView) convertView.findViewById(R.id.desktop_sys_tv);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.desktop_restart_iv);
            viewHolder.checkView = (ImageView) convertView.findViewById(R.id.desktop_go_iv);
            viewHolder.dividerView = (ImageView) convertView.findViewById(R.id.desktop_fast_iv);
            viewHolder.switchLayout = ((RelativeLayout) convertView.findViewById(R.id.desktop_line));
            viewHolder.switchTitle = (TextView) convertView.findViewById(R.id.desktop_servername_tv);

            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (AppSettingItemViewHolder) convertView.getTag();
        }

        // getView is only asked for positions below getCount, so the list is non-null here.
        CsGetDesktopListBean.Desktop desktop = desktops.get(position);
        viewHolder.titleView.setText(desktop.getVdName());
        Logcat.e(TAG, position + "..GalleryAdapter.." + desktop.getIraiServerName() + ",isDefalutVd:"
                + desktop.isDefalutVd() + ",uuid" + desktop.getUuid());

        // The server-name view is hidden when the name is null or only whitespace; otherwise it is
        // shown with the name.
        if (viewHolder.switchTitle != null)
        {
            if (desktop.getIraiServerName() == null || desktop.getIraiServerName().trim().length() == 0)
            {
                viewHolder.switchTitle.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.switchTitle.setVisibility(View.VISIBLE);
                viewHolder.switchTitle.setText(desktop.getIraiServerName());
            }
        }
        viewHolder.switchLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        viewHolder.iconView.setVisibility(View.GONE);
        List<DynamicAttr> attrs = new ArrayList<DynamicAttr>();

        // OS codes 1 to 5 pick the label suffix and background; for example, code 3 gives the
        // label plus "win8" and pc_win8. Any other code sets nothing, so a recycled view keeps its
        // previous label and background and the attrs list stays empty.
        switch (desktop.getOsInfo())
        {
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
        if (fragment != null)
        {
            // Registers the background drawable with the skin fragment so a skin change can
            // reapply it.
            fragment.dynamicAddView(viewHolder.rootLayout, attrs);
        }


        // Tags are rewritten on each bind so a recycled view's buttons report the row they now
        // show.
        viewHolder.checkView.setTag(position);
        viewHolder.arrowView.setTag(position);
        viewHolder.dividerView.setTag(position);

        List<DynamicAttr> fast = new ArrayList<DynamicAttr>();
        // A stored true flag shows the slow button image and false shows the fast one; missing
        // keys read as false.
        if (spAction.getSpAction().getBooleanValue("fast_" + iraiName + position, false))
        {
            viewHolder.dividerView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.desktop_slow_btn));
            fast.add(new DynamicAttr("background", R.drawable.desktop_slow_btn));
        }
        else
        {
            viewHolder.dividerView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.desktop_fast_btn));
            fast.add(new DynamicAttr("background", R.drawable.desktop_fast_btn));
        }
        if (fragment != null)
        {
            fragment.dynamicAddView(viewHolder.dividerView, fast);
        }
        List<DynamicAttr> check = new ArrayList<DynamicAttr>();
        check.add(new DynamicAttr("background", desktop.isDefalutVd() ? R.drawable.btn_check_at
                : R.drawable.btn_check));

        // New listeners are made on each bind; they read the position from the tag at click time.
        viewHolder.checkView.setOnClickListener(new GridItemClickListener(this));
        viewHolder.dividerView.setOnClickListener(new GridFastToggleListener(this));
        viewHolder.arrowView.setOnClickListener(new GridRestartListener(this));
        return convertView;
    }
}
