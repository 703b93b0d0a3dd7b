/*
 * Shows one message passed in by the list screen and, when its go button is tapped, opens the
 * target named by the message's transmission field. bindViews reads the bean from the intent and
 * splits transmission into type and uri before processLogic fills the title and text, so both
 * steps need the "data" extra. The type code picks the destination: a news item, a video, a web
 * page, an article or a schedule entry.
 */
package com.jalnotra.we.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalnotra.we.R;
import com.jalnotra.we.base.BaseMvpActivity;
import com.jalnotra.we.base.BasePresenter;
import com.jalnotra.we.bean.MessageListBean;

public class MessageDetailActivity extends BaseMvpActivity {

    private static final String TAG = "MessageDetailActivity";
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.rl_tool_bar)
    RelativeLayout rlToolBar;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_go)
    TextView tvGo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private Unbinder unbinder;
    private MessageListBean.DataBeanX.DataBean data;
    /**
     * Set only in bindViews. uri is the target id or web address, and type is the code that
     * onViewClicked switches on; values other than 1 to 5 make the go button do nothing.
     */
    private String uri, type;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_message_detail);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void bindViews() {
        data = (MessageListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        // transmission holds "type,target", for example "4,123" gives type "4" and uri "123".
        // Without a comma (a notice with no target) uri is empty, and any text after a second
        // comma is dropped.
        String[] strs = data.transmission.split(",");
        type = strs[0];
        uri = strs.length > 1 ? strs[1] : "";
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tvMessageTitle.setText(data.msgTitle);
        tvContent.setText(data.msgText);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this screen makes no requests and shows only the bean it was given.
        return null;
    }

    @OnClick({R.id.back_btn, R.id.tv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_go:

                // For types 1, 2 and 4, uri must be a decimal integer, since Integer.parseInt
                // throws NumberFormatException otherwise; this includes the empty uri left when
                // transmission has no comma.
                switch (type) {
                    // Type 1 sends the parsed type, which is always 1 here, as both groupId and
                    // type, along with a share URL prefix for this kind of content.
                    case "1":
                        /**
                         * id 推送的文章标题的ID
                         * group 哪个频道
                         */
                        startActivity(new Intent(this, NewsDetailActivity.class)
                                .putExtra("itemId", Integer.parseInt(uri))
                                .putExtra("groupId", Integer.parseInt(type))
                                .putExtra("shareUrl", "http://admin.portal.example/phone/#/consult?id=")
                                .putExtra("type",Integer.parseInt(type)));
                        // Types 1, 2 and 4 close this screen after opening the target; types 3 and
                        // 5 leave it on the back stack.
                        finish();
                        break;
                    case "2":
                        //视频
                        startActivity(new Intent(this, VideoDetailActivity.class)
                                .putExtra("itemId", Integer.parseInt(uri))
                                .putExtra("groupId", Integer.parseInt(type))
                                .putExtra("shareUrl", "http://admin.portal.example/phone/#/video?id=")
                                .putExtra("type",Integer.parseInt(type)));
                        finish();
                        break;
                    // Type 3 hands uri to whatever app handles ACTION_VIEW for it, so here uri is
                    // used as an address rather than an id.
                    case "3":
                        //网页
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(uri);
                        intent.setData(content_url);
                        startActivity(intent);
                        break;
                    // Type 4 opens the same news screen as type 1, but with groupId fixed at 3 and
                    // a different share URL prefix.
                    case "4":
                        //文章
                        startActivity(new Intent(this, NewsDetailActivity.class)
                                .putExtra("itemId", Integer.parseInt(uri))
                                .putExtra("groupId", 3)
                                .putExtra("shareUrl", "http://admin.portal.example/phone/#/article?id=")
                                .putExtra("type",Integer.parseInt(type)));
                        finish();
                        break;
                    // Type 5 passes uri to the schedule screen as a String rather than a parsed
                    // int, so no number check happens on this path.
                    case "5":
                        //赛事详情
                        startActivity(new Intent(this, ScheduleDetailsActivity.class).putExtra("itemId", uri).putExtra("type",Integer.parseInt(type)));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
