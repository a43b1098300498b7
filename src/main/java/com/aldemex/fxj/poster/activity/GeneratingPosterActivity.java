/*
 * Shows poster categories in two three-column grids, building posters and WeChat greetings, and
 * routes taps either to a poster list or to a single poster. initView wires both grids to adapters
 * built over this activity's two lists. It then attaches a GeneratingPosterPresenter and calls
 * execute(null). The parsed category result comes back in getRequest, which refills the lists by
 * category type and notifies each adapter. Header taps open PosterListActivity and grid taps open
 * PhosterActivity; both pass type "1" or "2" and forward any rowsBean extra this activity was
 * started with. onDestroy detaches the presenter before the activity is torn down.
 */
package com.aldemex.fxj.poster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.aldemex.fxj.R;
import com.aldemex.fxj.bean.ItemListBean;
import com.aldemex.fxj.fxjlibrary.base.BaseActivity;
import com.aldemex.fxj.listener.OnItemClickListener;
import com.aldemex.fxj.poster.adapter.GeneratingPosterAdapter;
import com.aldemex.fxj.poster.bean.GeneratingPosterBean;
import com.aldemex.fxj.poster.iview.PosterListIView2;
import com.aldemex.fxj.poster.presenter.GeneratingPosterPresenter;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GeneratingPosterActivity extends BaseActivity implements OnItemClickListener, PosterListIView2,
        TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tilete_tex)
    TextView tileteTex;
    @BindView(R.id.building_posters_tex)
    TextView buildingPostersTex;
    @BindView(R.id.building_posters_rec)
    RecyclerView buildingPostersRec;
    @BindView(R.id.wechat_greeting_tex)
    TextView wechatGreetingTex;
    @BindView(R.id.wechat_greeting_rec)
    RecyclerView wechatGreetingRec;
    /**
     * Holds the last parsed category response; each non-null getRequest result overwrites it.
     */
    private GeneratingPosterBean generatingPosterBean;
    private GeneratingPosterPresenter generatingPosterPresenter;
    /**
     * Backing data for the building grid. getRequest clears and refills it in place, so the field
     * itself is never reassigned after construction.
     */
    private List<GeneratingPosterBean.BodyBean.PostersBean> buildingPostersList = new ArrayList<>();
    /**
     * Backing data for the greeting grid, refilled in place the same way for type "2" categories.
     */
    private List<GeneratingPosterBean.BodyBean.PostersBean> wechatGreetingList = new ArrayList<>();
    private GeneratingPosterAdapter wechatGreetingAdapter;
    private GeneratingPosterAdapter buildingPostersAdapter;

    @Override
    protected int contentView() {
        return R.layout.generating_poster_activity;
    }

    @Override
    protected boolean titleBarVisible() {
        // Returning false hides the base title bar; the back image and title text bound above
        // serve in its place.
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tileteTex.setText(getResources().getString(R.string.generating_poster));
        // Both grids use three columns, so six posters fill two rows.
        buildingPostersRec.setLayoutManager((new GridLayoutManager(this, 3)));
        wechatGreetingRec.setLayoutManager((new GridLayoutManager(this, 3)));
        // The two adapters share the item layout and use this activity as click listener. Only the
        // backing list and the last argument differ: 0 here and 1 for greetings.
        buildingPostersAdapter = new GeneratingPosterAdapter(this, R.layout.generating_poster_adapter, buildingPostersList, 0);
        wechatGreetingAdapter = new GeneratingPosterAdapter(this, R.layout.generating_poster_adapter, wechatGreetingList, 1);
        buildingPostersAdapter.setOnItemClickListener(this);
        wechatGreetingAdapter.setOnItemClickListener(this);
        buildingPostersRec.setAdapter(buildingPostersAdapter);
        wechatGreetingRec.setAdapter(wechatGreetingAdapter);
        //获取海报首页列表分类
        generatingPosterPresenter = new GeneratingPosterPresenter();
        // attachView comes before execute so that the result callbacks have a view to report to.
        // The null map is acceptable because GeneratingPosterPresenter.request never reads its
        // argument.
        generatingPosterPresenter.attachView(this, true);
        generatingPosterPresenter.execute(null);

    }

    @OnClick({R.id.back_img, R.id.building_posters_tex, R.id.wechat_greeting_tex})
    public void onViewClicked(View view) {
        // The intent is built before the switch even for back_img, where it is simply dropped
        // after finish().
        Intent intent = new Intent(this, PosterListActivity.class);
        // rowsBean is forwarded only when the launching intent carried one. Type "1" opens the
        // building poster list and type "2" opens the greeting list.
        ItemListBean.BodyBean.RowsBean rowsBean = (ItemListBean.BodyBean.RowsBean) getIntent().getSerializableExtra("rowsBean");
        if (rowsBean != null) {
            intent.putExtra("rowsBean", (ItemListBean.BodyBean.RowsBean) getIntent().getSerializableExtra("rowsBean"));
        }
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.building_posters_tex:
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.wechat_greeting_tex:
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }

    }

    //海报item点击
    @Override
    public void onItemClick(ViewGroup parent, View view, Object bean, int position) {
        GeneratingPosterBean.BodyBean.PostersBean postersBean = (GeneratingPosterBean.BodyBean.PostersBean) bean;
        Intent intent = new Intent(this, PhosterActivity.class);
        intent.putExtra("postersBean", postersBean);
        // parent is compared by identity with the building grid. A tap from any other grid, which
        // here is wechatGreetingRec, is sent with type "2".
        if (parent == buildingPostersRec) {
            intent.putExtra("type", "1");
        } else {
            intent.putExtra("type", "2");
        }
        if (getIntent().getSerializableExtra("rowsBean") != null) {
            intent.putExtra("rowsBean", getIntent().getSerializableExtra("rowsBean"));
        }
        startActivity(intent);
    }

    @Override
    public void onFaile(long errCode, String errMsg) {
        // GeneratingPosterPresenter passes a null message, which String.valueOf turns into the
        // text "null", so Log.e always gets a string.
        Log.e("error", String.valueOf(errMsg));
    }

    @Override
    public void getRequest(Object object) {
        if (object != null) {
            generatingPosterBean = (GeneratingPosterBean) object;
            // When the body is null or empty nothing changes, so both grids keep whatever they
            // showed before.
            if (generatingPosterBean != null && generatingPosterBean != null && generatingPosterBean.getBody() != null && generatingPosterBean.getBody().size() != 0) {
                for (int i = 0; i < generatingPosterBean.getBody().size(); i++) {

                    //海报分类type为1是楼盘
                    if (generatingPosterBean.getBody().get(i).getType() != null && generatingPosterBean.getBody().get(i).getType().equals("1")) {
                        if (buildingPostersList != null && buildingPostersList.size() > 0) {
                            buildingPostersList.clear();
                        }
                        buildingPostersList.addAll(generatingPosterBean.getBody().get(i).getPosters());
                        // The adapter is notified only after the whole refill, so the grid redraws
                        // once per matching category.
                        buildingPostersAdapter.notifyDataSetChanged();
                    }
                    //海报分类type为2是微信祝福
                    if (generatingPosterBean.getBody().get(i).getType() != null && generatingPosterBean.getBody().get(i).getType().equals("2")) {
                        if (wechatGreetingList != null && wechatGreetingList.size() > 0) {
                            wechatGreetingList.clear();
                        }
                        wechatGreetingList.addAll(generatingPosterBean.getBody().get(i).getPosters());
                        wechatGreetingAdapter.notifyDataSetChanged();

                    }
                }
            }
        }
    }

    @Override
    public void getRequest2(Object object) {

    }


    @Override
    protected void onDestroy() {
        // The null check is needed because the presenter is created only in initView.
        if (generatingPosterPresenter != null) {
            generatingPosterPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports this class name to the NBS trace engine or state monitor
        // first, then runs the superclass behaviour.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
