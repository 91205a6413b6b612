package cn.lannenia.novel.module.child;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.lannenia.novel.R;
import cn.lannenia.novel.basecomponent.util.ApiClient;
import cn.lannenia.novel.module.main.ui.WebViewActivity;

/**
 * 设置页
 */
public class ChildSettingFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rootView;

    // 关闭儿童模式设置
    private TextView closeSettingView;

    // 隐私 || 用户协议 || 版权声明
    private TextView policyView;

    private TextView userAgreementView;

    private TextView copyrightView;

    private Activity activity;
    private Context context;

    private void initViews(View view) {
        policyView = (TextView) view.findViewById(R.id.tv_policy);
        policyView.setOnClickListener(this);

        userAgreementView = (TextView) view.findViewById(R.id.tv_useragreement);
        userAgreementView.setOnClickListener(this);

        copyrightView = (TextView) view.findViewById(R.id.tv_copyright);
        copyrightView.setOnClickListener(this);

        closeSettingView = (TextView) view.findViewById(R.id.tv_close_setting);
        closeSettingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each document URL is passed through ApiClient.appendToken with the application context
        // before the activity opens it.
        switch (v.getId()) {
            case R.id.tv_policy: { // 隐私政策
                WebViewActivity.openUrl(activity, ApiClient.appendToken(context, "https://static.reader.example/static/policy"));
            }
            break;
            case R.id.tv_useragreement: { // 用户协议
                WebViewActivity.openUrl(activity, ApiClient.appendToken(context, "https://static.reader.example/static/userAgreement"));
            }
            break;
            case R.id.tv_copyright: { // 版权声明
                WebViewActivity.openUrl(activity, ApiClient.appendToken(context, "https://static.reader.example/static/copyrightStatement"));
            }
            break;
            case R.id.tv_close_setting: { // 关闭儿童模式设置
                CloseChildSettingActivity.start(activity);
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The application context serves the token lookup, while the activity is the one used to
        // start new screens.
        context = activity.getApplicationContext();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and wires the views. Later calls detach the kept view from its
        // old parent before returning it, because a view can have only one parent.
        if (rootView == null) {
            rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_child_setting, null);

            initViews(rootView);
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
