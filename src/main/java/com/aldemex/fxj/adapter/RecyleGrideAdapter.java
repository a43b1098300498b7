/*
 * Lists district names in a RecyclerView, one text item per entry, and opens a web search page for
 * the tapped district. onBindViewHolder sets the name and a click listener. That listener launches
 * WebViewActivity with the search-list URL, the district's parameter and a fixed title string.
 */
package com.aldemex.fxj.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.CityDiscribtionInfoBean;
import com.aldemex.fxj.constant.HttpStatusURl;
import com.aldemex.fxj.webview.WebViewActivity;

import java.util.List;

public class RecyleGrideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CityDiscribtionInfoBean.DistrictInfoBean> datas;
    private LayoutInflater inflater;

    public RecyleGrideAdapter(Context context, List<CityDiscribtionInfoBean.DistrictInfoBean> datas) {
        this.context = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same holder type, so viewType is ignored.
        AddressHolder addressHolder = new AddressHolder(inflater.inflate(R.layout.item_address_search, parent, false));
        return addressHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddressHolder addressHolder = (AddressHolder) holder;
        addressHolder.tv_address.setText(datas.get(position).getName());
        // A new listener replaces any earlier one on a recycled holder; it reads the entry again
        // at click time using the bound position.
        addressHolder.tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click-tracing calls bracket the handler, entering first and exiting after the
                // launch.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The context must be an Activity, since it is cast to one here when an item is
                // tapped.
                WebViewActivity.LauchActivity((Activity) context, HttpStatusURl.SearchList,
                        datas.get(position).getPamater(),
                        "\u641c\u7d22");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public class AddressHolder extends RecyclerView.ViewHolder {
        public TextView tv_address;

        public AddressHolder(View itemView) {
            super(itemView);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
