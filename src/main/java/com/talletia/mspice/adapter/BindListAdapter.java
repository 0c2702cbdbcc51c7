/*
 * Shows a list of bound terminals, each row with a name, disk number, status text and an unbind
 * link, and runs the unbind request flow. getView inflates or reuses a row, fills it from the
 * BindBean at that position, and attaches a new click and hover listener each time. A click on a
 * bound row with no request sent records that row's text views and position in the adapter, then
 * passes the bind id to the UnbindRequestListener. After that, sendRefresh posts message 0 to
 * RefreshHandler, which calls onUnbindSubmitted to mark the recorded position as sent and grey out
 * its views.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.BindBean;
import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;

public class BindListAdapter extends BaseAdapter {
    final String logTag = BindListAdapter.class.getSimpleName();
    ArrayList<BindBean> bindList = new ArrayList<>();
    /**
     * Position of the row whose unbind link was last accepted; UnbindClickListener writes it and
     * onUnbindSubmitted reads it.
     */
    int selectedPos;
    /**
     * Text views of that same row, kept so onUnbindSubmitted can restyle them directly; they stay
     * null until the first accepted click.
     */
    TextView pendingUnbindText, pendingStatusText;

    private final Context context;
    private Handler handler;
    private UnbindRequestListener unbindListener;

    public BindListAdapter(Context ct) {
        this.context = ct;
        initHandler();
    }

    /**
     * Switches to the darker blue on hover enter and back to the normal blue on exit; any other
     * action leaves the color unchanged.
     */
    void updateHoverColor(MotionEvent event, ViewHolder2 holder) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                Logcat.e(logTag, "tv_requestUnbind_enter");
                holder.unbindText.setTextColor(context.getResources().getColor(R.color.blue_2254cf));
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                Logcat.e(logTag, "tv_requestUnbind");
                holder.unbindText.setTextColor(context.getResources().getColor(R.color.blue_3875ef));
                break;
        }
    }

    private void initViewHolder(ViewHolder2 vh, View v, BindBean bean){
        vh.sncodeText = (TextView)v.findViewById(R.id.tv_bindlist_item_sncode);
        vh.nameText = (TextView)v.findViewById(R.id.tv_bindlist_item_terminal_name);
        vh.statusText = (TextView)v.findViewById(R.id.tv_bindlist_item_status);
        vh.unbindText = (TextView)v.findViewById(R.id.tv_bindList_item_unbind);
        vh.rootLayout = (LinearLayout)v.findViewById(R.id.layout_bindList_item_root);
        fillViewHolder(vh, bean);
    }

    /**
     * Status 0 means bound: the link is clickable unless a request was already sent, in which case
     * it turns grey and the status reads as submitted. Any other status disables the link and
     * shows the awaiting-approval text in red. Rows are reused, so each branch must set
     * clickability and text again rather than rely on the earlier state.
     */
    private void fillViewHolder(ViewHolder2 vh, BindBean bean){
        vh.nameText.setText(bean.getTerminalName());
        vh.sncodeText.setText(bean.getDiskNo());
        if (bean.getStatus() == 0) {
            if (bean.isSendRequest()) {
                Logcat.i(logTag, "setView_false_1");
                vh.unbindText.setClickable(false);
            } else {
                Logcat.i(logTag, "setView_true");
                vh.unbindText.setClickable(true);
            }
            Logcat.i(logTag, "setView_true");
            vh.unbindText.setTextColor(context.getResources().getColor(R.color.blue_3875ef));
            vh.statusText.setText(R.string.Bound);
            vh.statusText.setTextColor(context.getResources().getColor(R.color.green_2eb37ab));
            if (bean.isSendRequest()) {
                // a submitted request stays shown when the row is filled again
                vh.unbindText.setTextColor(Color.parseColor("#FF6C7584"));
                vh.statusText.setText(R.string.Unbinding_request_submitted);
            }
        } else {
            vh.unbindText.setClickable(false);
            Logcat.i(logTag, "setView_false");
            vh.statusText.setText(R.string.Unbinding_request_to_be_approved);
            vh.statusText.setTextColor(context.getResources().getColor(R.color.red_dd5246));
        }
    }

    void onUnbindRequested(ViewHolder2 vh, String bindId) {
        if (unbindListener != null) {
            Logcat.i(logTag, "requestUnbind_onUnbindRequestClick");
            unbindListener.onRequestUnbind(bindId);
        }
        // Runs even when no listener is set, so the list redraws in both cases.
        notifyDataSetChanged();
    }

    public void initHandler() {
        handler = new RefreshHandler(this);
    }

    public void setUnbindListener(UnbindRequestListener listener) {
        unbindListener = listener;
    }

    public void setBindList(ArrayList<BindBean> bindList) {
        this.bindList = bindList;
        notifyDataSetChanged();
    }

    /**
     * Goes through the handler so a caller on another thread can trigger the update;
     * onUnbindSubmitted then runs on the thread whose looper the handler was built with.
     */
    public void sendRefresh() {
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    public void onUnbindSubmitted() {
        // The flag is set before the null check so the next redraw through fillViewHolder shows
        // the submitted state even if no row views were recorded. selectedPos must still be a
        // valid index in the current bindList; setBindList does not reset it.
        bindList.get(selectedPos).setSendRequest(true);
        if (pendingStatusText == null || pendingUnbindText == null) {
            return;
        }
        Logcat.i(logTag, "processUnbindResultSuc");
        pendingUnbindText.setClickable(false);
        pendingUnbindText.setTextColor(Color.parseColor("#FF6C7584"));
        pendingStatusText.setTextColor(context.getResources().getColor(R.color.green_2eb37ab));
        pendingStatusText.setText(R.string.Unbinding_request_submitted);
        notifyDataSetChanged();
    }

    //BaseAdapter
    @Override
    public int getCount() {
        return bindList.size();
    }

    @Override
    public Object getItem(int pos) {
        return bindList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row position serves as the id, so ids change when the list is replaced.
        return (long) pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        ViewHolder2 vh = null;
        Logcat.i(logTag, "getView_pos:" + pos);
        BindBean bindBean = (BindBean) bindList.get(pos);
        // A new row looks up its views once and stores the holder as its tag; a reused row only
        // refills the holder it already carries.
        if (v == null) {
            v = View.inflate(context, R.layout.layout_bindlist_item, null);
            vh = new ViewHolder2();
            initViewHolder(vh, v, bindBean);
            v.setTag(vh);
        } else {
            vh = (ViewHolder2) v.getTag();
            fillViewHolder(vh, bindBean);
        }
        // Listeners are replaced on every bind so they capture this position and bean, not those
        // of the row's earlier use.
        vh.unbindText.setOnClickListener(new UnbindClickListener(this, pos, bindBean, vh));
        vh.unbindText.setOnHoverListener(new UnbindHoverListener(this, bindBean, vh));
        return v;
    }
}
