/*
 * Shows a three-column grid of posters of one category, chosen by the "type" extra, and opens
 * PhosterActivity for a tapped poster. setdata sets the title and adapter for the current type,
 * replaces the presenter and calls request. The result comes back through getRequest and replaces
 * the list the adapter reads. Events posted from SaveShareActivity's more button switch the type
 * in place, rerun setdata and bring this activity to the front, so a live instance is reused.
 */
package com.aldemex.fxj.poster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.fxj.R;
import com.aldemex.fxj.constant.EventBusCode;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.aldemex.fxj.fxjlibrary.util.eventBus.Event;
import com.aldemex.fxj.listener.OnItemClickListener;
import com.aldemex.fxj.poster.adapter.GeneratingPosterAdapter;
import com.aldemex.fxj.poster.bean.GeneratingPosterBean;
import com.aldemex.fxj.poster.bean.PosterListBean;
import com.aldemex.fxj.poster.presenter.PosterListPresenter;
import com.aldemex.fxj.view.PublicPreenterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Action 海报列表页
 */
public class PosterListActivity extends BaseActivity implements OnItemClickListener, PublicPreenterView {

     /**
      * Assigned from the layout by PosterListActivity_ViewBinding, so these fields stay
      * package-private.
      */
     ImageView backImg;
     TextView tileteTex;
     TextView linTex;
     RecyclerView posterListRec;

    /**
     * Category code sent to the server and passed on to PhosterActivity: "1" shows building
     * posters, any other value shows greetings. receiveEvent may overwrite it with "1" or "2".
     */
    private String type;
    private PosterListBean posterListBean;
    private GeneratingPosterAdapter adapter;
    /**
     * Shared by reference with the adapter and changed in place, so every change must be followed
     * by notifyDataSetChanged.
     */
    private List<GeneratingPosterBean.BodyBean.PostersBean> list = new ArrayList<>();
    /**
     * Sent as the "page" parameter; nothing here changes it, so every request asks for page 1 with
     * up to 1000 items.
     */
    private int pagesize = 1;
    private PosterListPresenter posterListPresenter;
    /**
     * When true, onItemClick does not forward the "rowsBean" extra; it is read from the intent and
     * forced to true by open().
     */
    private boolean isok;
    private boolean two;

    @Override
    protected int contentView() {
        return R.layout.poster_list_activity;
    }

    @Override
    protected boolean titleBarVisible() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        // A missing "isok" extra defaults to false, so rowsBean is forwarded unless the caller
        // opts out.
        isok = getIntent().getBooleanExtra("isok",false);
        setdata();
    }

    private void setdata() {
        // Title and adapter mode follow the current "type" field. "1" gives
        // building posters with mode 3; anything else gives greetings with mode 4.
        if ("1".equals(type)) {
            tileteTex.setText(getResources().getString(R.string.building_posters));
            adapter = new GeneratingPosterAdapter(this, R.layout.generating_poster_adapter, list, 3);
        } else {
            tileteTex.setText(getResources().getString(R.string.wechat_greeting));
            adapter = new GeneratingPosterAdapter(this, R.layout.generating_poster_adapter, list, 4);
        }
        posterListRec.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setOnItemClickListener(this);
        posterListRec.setAdapter(adapter);

        // setdata runs again when an event switches category, so the previous presenter is
        // detached before a new one is attached to this view.
        if (posterListPresenter != null) {
            posterListPresenter.detachView();
        }
        posterListPresenter = new PosterListPresenter();
        posterListPresenter.attachView(this, true);
        request();
    }


    /**
     * All values are sent as strings; the "" + prefix turns a null type into the text "null". The
     * answer arrives later through getRequest or onFaile.
     */
    private void request() {
        Map<Object, Object> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("page", "" + pagesize);
        map.put("size", "1000");
        posterListPresenter.execute(map);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * position indexes the shared list, so it relies on the adapter showing that same list.
     * rowsBean from the launching intent is forwarded only when present and isok is false, so
     * after open() it is never forwarded.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
        Intent intent = new Intent(this,PhosterActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("postersBean",list.get(position));
        if(getIntent().getSerializableExtra("rowsBean")!= null && !isok) {
            intent.putExtra("rowsBean",getIntent().getSerializableExtra("rowsBean"));
        }
        startActivity(intent);
    }

    /**
     * Casts the presenter result to PosterListBean. When rows are present, list is replaced by
     * them. A null body or an empty rows list clears the grid instead.
     */
    @Override
    public void getRequest(Object object) {
        if (object == null) {
            return;
        }
        posterListBean = (PosterListBean) object;

        if (posterListBean == null) {
            return;
        }
        if (posterListBean != null && posterListBean.getBody() != null && posterListBean.getBody().getRows().size() != 0) {

            for (int i = 0; i < posterListBean.getBody().getRows().size(); i++) {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                list.addAll(posterListBean.getBody().getRows());
                adapter.notifyDataSetChanged();
            }
        } else {
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onFaile(long startTime, String be) {

    }


    /**
     * Releases the presenter created by the most recent setdata call; earlier ones were already
     * detached inside setdata.
     */
    @Override
    protected void onDestroy() {
        if (posterListPresenter != null) {
            posterListPresenter.detachView();
        }
        super.onDestroy();
    }


    /**
     * Returning true opts this activity into the base class's event delivery, which receiveEvent
     * depends on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * BUILDINGPOSTERSMORE switches to type "1" and WECHATPOSTERMORE to type "2". open() then
     * reloads the grid for that type before the title is set again. Other codes are passed only to
     * the base class.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case EventBusCode.BUILDINGPOSTERSMORE:
                if (event.getCode() != 0) {
                    type = "1";
                }
                open();
                two = true;
                tileteTex.setText(getResources().getString(R.string.building_posters));
                break;
            case EventBusCode.WECHATPOSTERMORE:
                if (event.getCode() != 0) {
                    type = "2";
                }
                open();
                two = true;
                tileteTex.setText(getResources().getString(R.string.wechat_greeting));
                break;
        }
    }

    /**
     * Sets isok so later clicks drop rowsBean, then rebuilds the adapter and presenter through
     * setdata. The activity is then brought forward with REORDER_TO_FRONT; NEW_TASK is needed
     * because the intent is started from the application context.
     */
    private void open() {
        isok = true;
        setdata();
        Intent intent = new Intent(getApplicationContext(), PosterListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
