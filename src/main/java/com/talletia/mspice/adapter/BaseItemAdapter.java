/*
 * Generic ArrayAdapter base that backs its rows with an items list it holds itself and leaves view
 * work to subclasses. getView inflates layoutResource only when no recycled view is given, calls
 * initView once per new view and tags it with holder, calls refreshView on recycled views, and
 * calls bindView for every row. setItems, removeItem and setDisplayMode each change state and then
 * notify the list to redraw.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.talletia.mspice.util.AndrManagerFactory;
import com.talletia.mspice.util.SingletonContext;

import java.util.List;

/**
 * <p>Title: BaseItemAdapter</p>
 * <p>Description: 全局基础item适配器 </p>
 */
public abstract class BaseItemAdapter<T> extends ArrayAdapter<T>
{
    /**
     * 日志标签
     */
    public static final String TAG = "AMyItemsAdapter";
	
    /**
     * 子View中的索引记录  
     */
    public static final String POSITION_KEY = "position";
	
    /**
     * 无选择
     */
    public static final int NO_SELECTION = -1;
	
    /**
     * View的padding属性
     */
    public static final int[] PADDING = {2, 2, 2, 2};
	
    /**
     * 当前所有视图显示的类型
     */
    protected int displayMode;
	
    /**
     * 单选当前选中的项
     */
    protected int selectedIndex = NO_SELECTION;
    
    /**
     * 数据源
     */
    protected List<T> items;

    /**
     * 视图布局的资源id
     */
    protected int layoutResource;

    /**
     * 设置为新建视图tag的容器对象
     */
    protected View holder;
    
    /**
     * 列表项不同按钮的事件回调接口
     */
    protected BundleCallback callback;
    
    /**
     * 全局的应用上下文
     */
    protected Context context = SingletonContext.getInstance();
	
    /**
     * BaseItemAdapter的构造函数
     * @param layoutResource 视图布局的资源id
     * @param items 数据源
     */
    public BaseItemAdapter(int layoutResource, List<T> items)
    {
        // The superclass is built on the application-wide context rather than a caller's context.
        super(SingletonContext.getInstance(), layoutResource, items);
        this.layoutResource = layoutResource;
        this.items = items;
    }
    
    /**
     * 设置视图显示类型并刷新
     * @param mode 类型
     */
    public void setDisplayMode(int mode)
    {
        this.displayMode = mode;
        notifyDataSetChanged();
    }
	
    /**
     * 填充并绑定子控件上的数据
     * @param position 当前Item所在的索引
     * @param view 当前的视图
     */
    public abstract void bindView(int position, View view);

    /**
     * 初始化子控件属性
     * @param view 当前的视图
     */
    public abstract void initView(View view);
    
    /**
     * 设置事件返回接口对象
     * @param callback 事件返回接口
     */
    public void setCallback(BundleCallback callback)
    {
        this.callback = callback;
    }

    /**
     * 更新内容数据源
     * @param items 最新的数据源
     */
    public void setItems(List<T> items)
    {
        // getCount and getItem read this field, so rows follow the new list even though the
        // superclass still holds the list passed to the constructor.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 删除数据源对应的数据
     * @param position 当前Item所在的索引
     */
    public void removeItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside the list, and the list must
        // allow removal; the redraw happens only after a successful remove.
        this.items.remove(position);
        
        notifyDataSetChanged();
    }

    /**
     * 复用已有视图时调整显示
     * @param convertView 当前的视图
     */
    public abstract void refreshView(View convertView);

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position)
    {
        // Out-of-range positions return null instead of throwing; with three items, position 3 or
        // -1 gives null.
        if(items == null || position < 0 || position >= getCount())
        {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so after removeItem every later row shifts to a new id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            convertView = new AndrManagerFactory().getLayoutInflater().inflate(layoutResource, null);
            // initView runs before setTag, so whatever holder points to after initView becomes
            // this view's tag.
            initView(convertView);
            convertView.setTag(holder);
        }
        else
        {
            refreshView(convertView);
        }
        bindView(position, convertView);
        return convertView;
    }
}
