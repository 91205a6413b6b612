/*
 * Asks the user to confirm sharing a message to one or more teams, showing the message's summary
 * text, a five-column grid of team icons and an optional leave-message field. The constructor
 * stores the team list and message, builds the views and logs a view event, while show() displays
 * the dialog only if the host activity is not finishing. Both buttons dismiss first. Cancel then
 * logs an event, while confirm, only when a listener is registered, passes the typed note or null
 * to it and then logs. Each logged payload carries the shared book's id or the message content.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.adapter.BaseAdapter;
import com.netease.nim.uikit.business.team.adapter.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.lannenia.novel.netpluginlibrary.StatManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareToGroupConfirmDialog extends Dialog {

	Activity mActivity;
	private Context ctx;

	private RecyclerView recycler_view;
	private TextView tv_info;

	private TextView tv_cancle;
	private TextView tv_sure;
	EditText et_leave_message;

	/**
	 * Public, and also set through setOnsureClickListener; if left null, the confirm button only
	 * dismisses and logs nothing.
	 */
	public OnsureClickListener onsureClickListener;

	List<Team> teamList;
	IMMessage imMessage;

	/**
	 * imMessage must be non-null because initView reads its attachment at once; teamList is handed
	 * to the adapter as given.
	 */
	public ShareToGroupConfirmDialog(Activity context, List<Team> teamList, IMMessage imMessage) {
		super(context, R.style.Theme_Translucent);

		mActivity = context;

		ctx = context.getApplicationContext();

		setContentView(R.layout.dialog_shareconfirm);

		this.teamList =  teamList;

		this.imMessage = imMessage;

		initView();

		// Logged at construction, so it fires even if show() later skips display.
		StatManager.getInstance().getEventLogger().onViewEvent("70014", "-1007", "", "");

	}

	@Override
	public void show() {
		if(!mActivity.isFinishing()){
			super.show();
			windowDeploy();
			setCanceledOnTouchOutside(true);
		}
	}

	private void windowDeploy() {
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}

	public void setOnsureClickListener(OnsureClickListener onsureClickListener) {
		this.onsureClickListener = onsureClickListener;
	}

	public interface OnsureClickListener {
		/**
		 * msg is the optional note the user typed, not the shared message; it is null when the
		 * note field is empty.
		 */
		void onsureClick(IMMessage msg);
	}

	private void initView(){

		recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
		tv_info = (TextView) findViewById(R.id.tv_info);

		// Plain messages show their content; attachment messages show msgData.itemName when both
		// keys exist and fall back to the content otherwise, e.g. {"msgData":{"itemName":"X"}}
		// shows X.
		if (null == imMessage.getAttachment()) {
			tv_info.setText(imMessage.getContent());
		} else {
			String string = imMessage.getAttachment().toJson(true);
			try {
				JSONObject jsonObject = new JSONObject(string);
				if (jsonObject.has("msgData")) {
					JSONObject msgData = jsonObject.getJSONObject("msgData");
					if (msgData.has("itemName")) {
						tv_info.setText(msgData.getString("itemName"));
					} else {
						tv_info.setText(imMessage.getContent());
					}
				} else {
					tv_info.setText(imMessage.getContent());
				}
			} catch (JSONException e) {
				// On malformed attachment JSON or a msgData that is not an object, tv_info keeps
				// whatever text the layout gave it.
				e.printStackTrace();
			}
		}

		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_sure = (TextView) findViewById(R.id.tv_sure);

		et_leave_message =(EditText)findViewById(R.id.et_leave_message);

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				try {
					JSONObject jsonObject = new JSONObject();
					// Messages without an attachment log only message_id and return early,
					// skipping the type lookup below.
					if (imMessage.getAttachment() == null) {
						jsonObject.put("message_id", imMessage.getContent());
						StatManager.getInstance().getEventLogger().onViewEvent("70014", "-1009", "", jsonObject.toString());
						return;
					}
					// A non-string itemId fails the cast inside the try, so no -1009 event is logged.
					String string = imMessage.getAttachment().toJson(true);
					JSONObject data = new JSONObject(string);
					// Book messages (book_update_notice or book_share) log book_id from the nested
					// msgData.itemId, and every other attachment type logs message_id with the
					// content. msgData is parsed again from its string form, so it works whether
					// it arrives as an object or as a JSON string.
					if ("book_update_notice".equals(data.get("msgType"))) {
						string = data.get("msgData").toString();
						data = new JSONObject(string);
						jsonObject.put("book_id", (String) data.get("itemId"));
					} else if ("book_share".equals(data.get("msgType"))) {
						string = data.get("msgData").toString();
						data = new JSONObject(string);
						jsonObject.put("book_id", (String) data.get("itemId"));
					} else {
						jsonObject.put("message_id", imMessage.getContent());
					}
					StatManager.getInstance().getEventLogger().onViewEvent("70014", "-1009", "", jsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// With no listener registered the dialog just closes, and both the share callback
				// and the stats event are skipped.
				if(onsureClickListener != null){

					IMMessage leaveMessage = null;
					// An empty note yields null, so the listener must handle a null message; a
					// typed note becomes a team text message.
					if(!TextUtils.isEmpty(et_leave_message.getText().toString())){
						leaveMessage =  MessageBuilder.createTextMessage("", SessionTypeEnum.Team, et_leave_message.getText().toString());
					}
					// The callback runs outside the try below, so an exception thrown by it
					// escapes this handler and the event is never recorded.
					onsureClickListener.onsureClick(leaveMessage);
					try {
						JSONObject jsonObject = new JSONObject();
						// Same payload rules as the cancel handler, but logged under its own event
						// id.
						if (imMessage.getAttachment() == null) {
							jsonObject.put("message_id", imMessage.getContent());
							StatManager.getInstance().getEventLogger().onViewEvent("70014", "-1008", "", jsonObject.toString());
							return;
						}
						String string = imMessage.getAttachment().toJson(true);
						JSONObject data = new JSONObject(string);
						if ("book_update_notice".equals(data.get("msgType"))) {
							string = data.get("msgData").toString();
							data = new JSONObject(string);
							jsonObject.put("book_id", (String) data.get("itemId"));
						} else if ("book_share".equals(data.get("msgType"))) {
							string = data.get("msgData").toString();
							data = new JSONObject(string);
							jsonObject.put("book_id", (String) data.get("itemId"));
						} else {
							jsonObject.put("message_id", imMessage.getContent());
						}
						StatManager.getInstance().getEventLogger().onViewEvent("70014", "-1008", "", jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Grid cells bind only Team items, loading each team's icon into team_head_image; item
		// clicks do nothing.
		BaseAdapter adapter = new BaseAdapter(mActivity) {
			@Override
			public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
				return new BaseViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_group_icon,parent,false), new BaseViewHolder.Callbacks() {
					@Override
					public void onItemClick(View v, int position) {

					}

					@Override
					public void bind(BaseViewHolder holder, Object item) {
						Object data = item;
						if (data instanceof Team) {
							Team team = (Team) data;
							HeadImageView head = (HeadImageView) holder.getView(R.id.team_head_image);
							head.loadTeamIconByTeam(team);
						}
					}
				});
			}
		};

		recycler_view.setAdapter(adapter);

		// Five icons per row, e.g. seven teams fill one full row and two cells of the next.
		recycler_view.setLayoutManager(new GridLayoutManager(mActivity,5));

		adapter.setData(teamList);
	}
}
