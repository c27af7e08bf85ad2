/*
 * A portrait-mode comment log panel. A ListView shows a header row with `headerText` followed by
 * one row per `DataGonggamItem`, choosing a different cell layout for the signed-in user's own
 * posts. The row layout is picked by comparing the item id with the stored user id, and replies,
 * medals, a phone marker and emoticon images are bound into it. The toolbar's input box, send,
 * emoticon and refresh buttons are looked up and wired on the first `onLayout`, and most actions
 * go to `mBoraAt`. Height changes in `onSizeChanged` act as a keyboard signal that toggles
 * `mTouchEventView`, an overlay whose tap hides the keyboard. `init()`, `mBoraPortToolBar` and
 * `mTouchEventView` must be set before the first layout pass, because that pass attaches the
 * adapter and wires the toolbar only once.
 */
package com.selrelix.zenneto.bora;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataGonggamCommentItem;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.dlimageview.ZDLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.selrelix.zenneto.helper.GonggamHelper;
import com.selrelix.zenneto.data.AppInstance;
import app.playlist.ChannelUtils;
import app.playlist.DialogUtils;
import app.playlist.SecurePreferences;
import app.playlist.ViewUtils;

import java.util.ArrayList;

import logging.Logger;

public class BoraPortGonggamView extends RelativeLayout
{
	/**
	 * Host activity that receives send, refresh, login and emoticon requests; when still null at
	 * layout time it is taken from `BoraAt.staticBoraAt`.
	 */
	public BoraAt		mBoraAt				= null;
	/**
	 * True until the first `onLayout` finishes; it is cleared even if toolbar wiring threw, so
	 * that wiring is never retried.
	 */
	public boolean		pendingInit			= true;
	/**
	 * Last keyboard state passed to `inputChangeView`, used to skip repeated calls with the same
	 * value.
	 */
	public boolean		mShownKeyboard		= false;
	public ListView		listView			= null;
	public LinearLayout	mBoraPortToolBar	= null;
	public View			mTouchEventView		= null;
	/**
	 * Holds 0 until `viewOrientationChange` runs, and `onSizeChanged` detects the keyboard only
	 * once this equals `ORIENTATION_PORTRAIT`.
	 */
	public int			orientation;
	/**
	 * Time of the last accepted send tap, in milliseconds, used by the 500 ms repeat filter in
	 * `toolBarClickListener`.
	 */
	public long			lastSendTimeMillis;

	public BoraPortGonggamView(Context context)
	{
		super(context);
	}

	public BoraPortGonggamView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Returns null until the first `onLayout` has looked up the toolbar's input field.
	 */
	public EditText getEditTextView()
	{
		return mToolBarEditView;
	}

	/**
	 * Must run before the first layout pass, since `onLayout` attaches the adapter only when
	 * `listView` is already non-null and never tries again.
	 */
	public void init()
	{
		try
		{
			listView = (ListView) findViewById(R.id.bora_port_gonggam_list);
			listView.setScrollingCacheEnabled(false);
			listView.setDividerHeight(0);
			listView.setSelector(R.color.zoo_transparent);
		}
		catch (Exception e)
		{
			Logger.error(e);
		}
	}

	/**
	 * Shows the full overlay while the keyboard is up so a tap outside the input reaches
	 * `toolBarClickListener` and closes the keyboard; it acts only when the state actually
	 * changes.
	 */
	public void inputChangeView(boolean show)
	{
		if (mShownKeyboard != show)
		{
			mShownKeyboard = show;
			int showValue = show ? View.VISIBLE : View.INVISIBLE;
			mTouchEventView.setVisibility(showValue);
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b)
	{
		if (mBoraAt == null)
			mBoraAt = BoraAt.staticBoraAt;
		// Child views from the inflated layout are available here, so listeners are attached on
		// the first pass rather than in the constructors.
		if (pendingInit)
		{
			try
			{
				btnRefresh = (ImageView) findViewById(R.id.bora_port_btn_refresh);
				btnRefresh.setOnClickListener(toolBarClickListener);
				LinearLayout toolbar = (LinearLayout) mBoraPortToolBar.findViewById(R.id.gonggam_tool_bar);
				toolbar.setOnClickListener(toolBarClickListener);
				btnSend = (ImageView) toolbar.findViewById(R.id.gonggam_tool_bar_btn_send);
				btnSend.setOnClickListener(toolBarClickListener);
				mBtnFacebook = (ImageView) toolbar.findViewById(R.id.gonggam_tool_bar_btn_facebook);
				mBtnFacebook.setOnClickListener(toolBarClickListener);
				mBtnTwitter = (ImageView) toolbar.findViewById(R.id.gonggam_tool_bar_btn_twitter);
				mBtnTwitter.setOnClickListener(toolBarClickListener);
				btnEmoticon = (ImageView) toolbar.findViewById(R.id.gonggam_tool_bar_btn_emoticon);
				btnEmoticon.setOnClickListener(toolBarClickListener);

				if (btnEmoticon != null)
				{
					if (btnEmoticon.getVisibility() != View.VISIBLE)
						btnEmoticon.setVisibility(View.VISIBLE);
				}

				mToolBarEditView = (EditText) toolbar.findViewById(R.id.gonggam_tool_bar_input_edit_text);
				// Gates the input box: a finger lift without a signed-in user or a decodable
				// stored token opens login and consumes the touch, so the box does not take focus.
				mToolBarEditView.setOnTouchListener(new OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						// The stored token is read encrypted and then decoded; an empty result
						// counts the same as being signed out.
						String jwt = SecurePreferences.getStringValue("zenneto://user/token/jwt/encrypted", getContext());
						String decodeJwt = new ChannelUtils().getStringWithCrypto(getContext(), false, jwt);

						if ((TextUtils.isEmpty(userInfo.getUserId()) || TextUtils.isEmpty(decodeJwt)) && event.getAction() == MotionEvent.ACTION_UP)
						{
							mBoraAt.launchLoginAt();
							return true;
						}
						else if (!TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(decodeJwt) && event.getAction() == MotionEvent.ACTION_UP)
						{
							// 해당 페이지에서 이미 에모티콘이 활성화 상태이면 비활성화 시키기 위해.
							try
							{
								// 개인 정보 동의 팝업 작업
								if (!GonggamHelper.isAgreementPrivacy(mBoraAt))
								{
									// Before the privacy consent is given, the player is told to
									// keep playing through the pause the popup causes, and the
									// touch is consumed so no keyboard appears.
									mBoraAt.setIsBoraStillPlayingOnPause(true);
									GonggamHelper.showPopupAgreementPrivacy(mBoraAt);
									return true;
								}
								else if (mBoraAt.dismissEmoticonIfNeeded())
								{
									mBoraAt.setEmoticonVisibility(false);
								}
							}
							catch (Exception e)
							{
								Logger.error(e);
							}
						}

						// Returning false lets the EditText handle the touch normally, taking
						// focus and opening the keyboard.
						return false;
					}
				});
				// The send button image tracks whether the box holds any text; for example, typing
				// one character switches it to the "on" image and deleting it switches it back.
				mToolBarEditView.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						if (s != null && s.length() > 0)
						{
							btnSend.setImageResource(R.drawable.btn_input_enter_on_none_x);
						}
						else
						{
							// 텍스트의 길이가 0 이하일때 처리를 이곳에서
							btnSend.setImageResource(R.drawable.btn_input_enter_off_none_x);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}

					@Override
					public void afterTextChanged(Editable s)
					{
					}
				});
				mTouchEventView.setOnClickListener(toolBarClickListener);
			}
			catch (Exception e)
			{
			}
		}
		super.onLayout(changed, l, t, r, b);
		// The adapter is attached after `super.onLayout`, and only once, together with clearing
		// `pendingInit`.
		if (pendingInit)
		{
			pendingInit = false;
			if (listView != null)
			{
				listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero height is the first measure or a collapsed view, and it must not be taken for a
		// keyboard change.
		if (h == 0 || oldh == 0)
			return;
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if (h < 0)
				h = 0;
			if (oldh < 0)
				oldh = 0;
			// A shrink of more than 100 px means the keyboard opened: for example 1800 to 1100
			// gives -700, so `inputChangeView(true)`; the reverse gives +700 and hides the
			// overlay, while small changes such as -40 are ignored.
			int diffh = h - oldh;
			if (Math.abs(diffh) > 100)
			{
				inputChangeView(diffh < 0);
			}
		}
	}

	public ImageView					btnRefresh			= null;
	public ImageView					btnSend				= null;
	public ImageView					mBtnFacebook		= null;
	public ImageView					mBtnTwitter			= null;
	public ImageView					btnEmoticon			= null;
	public EditText						mToolBarEditView	= null;
	/**
	 * Shared app-wide instance that supplies the signed-in user id for login checks and for
	 * picking own-post rows.
	 */
	public final AppInstance			userInfo			= AppInstance.getInstance();
	public OnClickListener				toolBarClickListener;
	public OnClickListener				commentClickListener;
	public static final int				EMPTY_FLAG			= 0;

	public String						headerText			= "";
	public ArrayList<DataGonggamItem>	items				= null;

	/**
	 * Null arguments keep the previous header or list, so this cannot clear them; the list
	 * reference is kept and read by the adapter on every bind.
	 */
	public void reloadData(String headerMessage, ArrayList<DataGonggamItem> items)
	{
		try
		{
			if (headerMessage != null)
			{
				this.headerText = headerMessage;
			}
			if (items != null)
			{
				this.items = items;
			}
			reloadData();
		}
		catch (Exception e)
		{
			Logger.error(e);
		}
	}

	public void reloadData()
	{
		adapter.notifyDataSetChanged();
	}

	/**
	 * Landscape hides the toolbar with INVISIBLE, so it keeps its space. The overlay and an open
	 * keyboard are dismissed on every change, but `mShownKeyboard` is only updated later through
	 * `inputChangeView`.
	 */
	public void viewOrientationChange(int orientation)
	{
		this.orientation = orientation;

		try
		{
			switch (orientation)
			{
				case Configuration.ORIENTATION_LANDSCAPE:
				{
					mBoraPortToolBar.setVisibility(View.INVISIBLE);
					break;
				}
				case Configuration.ORIENTATION_PORTRAIT:
				{
					mBoraPortToolBar.setVisibility(View.VISIBLE);
					break;
				}
			}
			if (mTouchEventView != null)
				mTouchEventView.setVisibility(View.INVISIBLE);
			if (mShownKeyboard)
			{
				ViewUtils.hideSoftInput(mBoraAt, mToolBarEditView);
			}
		}
		catch (Exception e)
		{
			Logger.error(e);
		}
	}

	/**
	 * These values double as view ids on inflated cells, so a recycled view's id tells which
	 * layout it was built from.
	 */
	public int	viewTypeYou		= 1000;
	public int	viewTypeMe		= 1001;
	public int	viewTypeStaff	= 1002;

	/**
	 * A recycled view is reused only when its id matches this layout's type; otherwise a fresh
	 * cell is inflated and tagged. The same pattern is used by the two methods below.
	 */
	public View getCellUserI(int position, View convertView)
	{
		if (convertView == null || convertView.getId() != viewTypeMe)
		{
			convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_fm_log_i);
			convertView.setId(viewTypeMe);
		}
		return convertView;
	}

	public View getCellUserStaff(int position, View convertView)
	{
		if (convertView == null || convertView.getId() != viewTypeStaff)
		{
			convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_fm_log_staff);
			convertView.setId(viewTypeStaff);
		}
		return convertView;
	}

	public View getCellUserYou(int position, View convertView)
	{
		if (convertView == null || convertView.getId() != viewTypeYou)
		{
			convertView = ViewUtils.getInflateView(getContext(), R.layout.cell_fm_log_you);
			convertView.setId(viewTypeYou);
		}
		return convertView;
	}

	public BaseAdapter adapter = new BaseAdapter()
	{
		// All rows are reported disabled, so the list itself never selects or clicks them; taps
		// are handled by the reply and delete views inside each cell.
		@Override
		public boolean areAllItemsEnabled()
		{
			return false;
		}

		@Override
		public boolean isEnabled(int position)
		{
			return false;
		}

		// One extra row for the header, so a null or empty list still shows the header alone: 5
		// items give 6 rows.
		public int getCount()
		{
			if (items == null)
				return 1;
			return items.size() + 1;
		}

		// Shifts by one for the header row; position 0 gives index -1, whose exception is
		// swallowed so the header gets null.
		public DataGonggamItem getItem(int position)
		{
			DataGonggamItem out = null;
			try
			{
				out = items.get(position - 1);
			}
			catch (Exception e)
			{
			}
			return out;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			try
			{
				final DataGonggamItem mItem = getItem(position);
				final String myUserId = userInfo.getUserId();
				int viewType = viewTypeStaff;
				// Row 0 is always the header cell showing `headerText`; other rows are own posts
				// only when the signed-in id equals the item's id.
				if (position == 0)
				{
					viewType = viewTypeStaff;
					convertView = getCellUserStaff(position, convertView);
				}
				else
				{
					if (myUserId == null || mItem == null || !myUserId.contentEquals(mItem.id))
					{
						viewType = viewTypeYou;
						convertView = getCellUserYou(position, convertView);
					}
					else
					{
						viewType = viewTypeMe;
						convertView = getCellUserI(position, convertView);
					}
				}
				if (viewType == viewTypeStaff)
				{
					TextView cell_comment_staf = (TextView) convertView.findViewById(R.id.cell_comment);
					cell_comment_staf.setText(headerText);
				}
				else
				{
					ZDLImageView cell_thumb = (ZDLImageView) convertView.findViewById(R.id.cell_thumb);
					ImageView cellMedal = (ImageView) convertView.findViewById(R.id.cell_medal);
					TextView cell_id = (TextView) convertView.findViewById(R.id.cell_id);
					TextView cell_time = (TextView) convertView.findViewById(R.id.cell_time);
					ImageView cell_phone = (ImageView) convertView.findViewById(R.id.cell_phone);
					TextView cell_gonggam_text = (TextView) convertView.findViewById(R.id.cell_gonggam_text);
					LinearLayout cell_comment = (LinearLayout) convertView.findViewById(R.id.cell_comment);
					ImageView cell_comment_img_arrow = (ImageView) convertView.findViewById(R.id.cell_comment_img_arrow);
					ImageView cell_sprout = (ImageView) convertView.findViewById(R.id.cell_sprout);
					ImageView iv_emoticon = (ImageView) convertView.findViewById(R.id.iv_emoticon);

					// The reply area is rebuilt on every bind because a recycled cell still holds
					// the reply views of whatever row it showed before.
					if (mItem.commentCount > 0)
					{
						TextView cell_comment_text_count = (TextView) convertView.findViewById(R.id.cell_comment_text_count);
						LinearLayout cemment_contents = (LinearLayout) convertView.findViewById(R.id.cell_cemment_contents);
						cemment_contents.removeAllViews();

						if (cell_comment.getVisibility() != View.VISIBLE)
							cell_comment.setVisibility(View.VISIBLE);

						cell_comment.setOnClickListener(commentClickListener);
						// The tag carries the row position for `commentClickListener`, which acts
						// only on tags that start with `delete_`.
						cell_comment.setTag("comment_" + position);
						cell_comment_text_count.setText(mItem.commentCount + "");

						// 펼침처리
						if (mItem.isCommentShow && mItem.comments.size() > 0)
						{
							cell_comment_img_arrow.setImageResource(R.drawable.log_btn_arw_on);
							// One inflated reply view is added per reply, and only while the item
							// is expanded and has replies; otherwise only the collapsed arrow is
							// set.
							for (DataGonggamCommentItem commentItem : mItem.comments)
							{
								LinearLayout cotentLinearLayout = (LinearLayout) ViewUtils.getInflateView(mBoraAt,
										R.layout.cell_fm_log_comment);
								cotentLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

								TextView comment_user_id = (TextView) cotentLinearLayout.findViewById(R.id.comment_user_id); // 댓글
																															 // 유저
																															 // 아이디
								TextView comment_text = (TextView) cotentLinearLayout.findViewById(R.id.comment_text); // 댓글
																														 // 내용
								comment_user_id.setText(commentItem.id);
								comment_text.setText(commentItem.content);
								cemment_contents.addView(cotentLinearLayout);
							}
						}
						else
							cell_comment_img_arrow.setImageResource(R.drawable.log_btn_arw_none);
					}
					else
					{
						// With no replies the area is hidden and emptied only if it was visible,
						// so reused cells do not show stale replies.
						if (cell_comment.getVisibility() == View.VISIBLE)
						{
							cell_comment.setVisibility(View.INVISIBLE);
							LinearLayout cemment_contents = (LinearLayout) convertView.findViewById(R.id.cell_cemment_contents);
							cemment_contents.removeAllViews();
						}
					}

					// Only own-post cells get a delete button, tagged with the row position so the
					// delete handler can find the item again.
					if (viewType == viewTypeMe)
					{
						ImageView cell_delete = (ImageView) convertView.findViewById(R.id.cell_delete); // 삭제버튼
						cell_delete.setOnClickListener(commentClickListener);
						cell_delete.setTag("delete_" + position);
					}
					try
					{
						Glide.with(getContext()).load(mItem.avatar).into(cell_thumb);
					}
					catch (Exception e)
					{
						Logger.error(e);
					}

					// GOLD and SILVER show a medal, NOVICE shows the sprout icon instead, and any
					// other level shows neither; the sprout view is null-checked because a layout
					// may not contain it.
					if (mItem.level.contentEquals("GOLD"))
					{
						if (cell_sprout != null)
							cell_sprout.setVisibility(View.INVISIBLE);
						cellMedal.setImageResource(R.drawable.img_medal_gold);
						cellMedal.setVisibility(View.VISIBLE);
					}
					else if (mItem.level.contentEquals("SILVER"))
					{
						if (cell_sprout != null)
							cell_sprout.setVisibility(View.INVISIBLE);
						cellMedal.setImageResource(R.drawable.img_medal_silver);
						cellMedal.setVisibility(View.VISIBLE);
					}
					else if (mItem.level.contentEquals("NOVICE"))
					{
						cellMedal.setVisibility(View.INVISIBLE);
						if (cell_sprout != null)
							cell_sprout.setVisibility(View.VISIBLE);
					}
					else
					{
						if (cell_sprout != null)
							cell_sprout.setVisibility(View.INVISIBLE);
						cellMedal.setVisibility(View.INVISIBLE);
					}

					cell_id.setText(mItem.id);
					cell_time.setText(mItem.relativeDate);

					String content = mItem.content;
					// The `[M]` marker sets the phone icon. Exactly `[M]` hides the text and shows
					// only the icon, while `[M]hello` drops the three marker characters and
					// displays `    hello` next to the icon.
					if (ChannelUtils.isEmpty(content) == true || "[M]".equals(content) == true)
					{
						cell_gonggam_text.setVisibility(View.GONE);
						cell_gonggam_text.setText("");
						if ("[M]".equals(content) == true)
						{
							cell_phone.setVisibility(View.VISIBLE);
						}
						else
						{
							cell_phone.setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						cell_gonggam_text.setVisibility(View.VISIBLE);
						if (content.startsWith("[M]") == true)
						{
							cell_gonggam_text.setText("    " + content.substring(3));
							cell_phone.setVisibility(View.VISIBLE);
						}
						else
						{
							cell_gonggam_text.setText(content);
							cell_phone.setVisibility(View.INVISIBLE);
						}
					}
					if (mItem.emoticon != null && ChannelUtils.isNotEmpty(mItem.emoticon.filename))
					{

						iv_emoticon.setVisibility(View.VISIBLE);
						// Names ending in `gif` are loaded as animations on Android N and later;
						// older versions load them as a still bitmap.
						if (mItem.emoticon.filename.endsWith("gif"))
						{
							// gif 이미지가 동작을 여러번 돌고 멈추게하기위해.
							if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
							{
								// When the GIF is ready its loop count is set to 3, and returning
								// false lets Glide still place the drawable into the view.
								Glide.with(getContext()).asGif().
										load("https://media.example/radio-api/emoticon/" + mItem.emoticon.filename).listener(new RequestListener<GifDrawable>()
										{
											@Override
											public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource)
											{
												return false;
											}

											@Override
											public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource)
											{
												// 3번 gif가 돌고 멈춘다.
												resource.setLoopCount(3);
												return false;
											}
										}).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_emoticon);
							}
							else
							{
								Glide.with(getContext()).asBitmap().
										load("https://media.example/radio-api/emoticon/" + mItem.emoticon.filename).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_emoticon);
							}
						}
						else
						{
							Glide.with(getContext()).load("https://media.example/radio-api/emoticon/" + mItem.emoticon.filename).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_emoticon);
						}
					}
					else
					{
						iv_emoticon.setVisibility(View.GONE);
					}
				}
				return convertView;
			}
			catch (Exception e)
			{
				// Any exception while binding a row is logged and the cell is returned as far as
				// it was bound, so the ListView always receives a view for that position.
				Logger.error(e);
			}
			return convertView != null ? convertView : getCellUserStaff(position, convertView);
		}
	};

	{
		// Instance initializer: it runs during construction, so both listeners exist before
		// `onLayout` or `getView` attach them.
		toolBarClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A tap on the overlay hides it and closes the keyboard; `mShownKeyboard` is
				// updated later, when the resulting height change reaches `onSizeChanged`.
				if (v == mTouchEventView)
				{
					mTouchEventView.setVisibility(View.INVISIBLE);
					ViewUtils.hideSoftInput(mBoraAt, mToolBarEditView);
				}
				else if (v == btnRefresh)
				{
					mBoraAt.refreshSelteVik();
				}
				else if (v == btnSend)
				{
					// ignore repeated taps within 500 ms
					if (System.currentTimeMillis() - lastSendTimeMillis > 500)
						lastSendTimeMillis = System.currentTimeMillis();
					else
					{
						// A rejected tap does not move the timestamp: with taps at 0, 300 and 600
						// ms, the one at 300 is dropped and the one at 600 is sent because 600 >
						// 500.
						Logger.info("-- 클릭 딜레이!");
						return;
					}
					// The raw text is handed over as is; the box is not cleared here.
					mBoraAt.sendGonggamText(mToolBarEditView.getText().toString());
				}
				else if (v == mBtnFacebook || v == mBtnTwitter)
				{

				}
				else if (v == btnEmoticon)
				{
					Logger.debug("     >> [보는라디오세로공감로그화면!] clickEmoticon 공감로그 이모티콘 아이콘 클릭! <<");
					// Focus is requested again after the emoticon toggle so the input stays the
					// active field.
					mBoraAt.clickEmoticon(mToolBarEditView);
					mToolBarEditView.requestFocus();
				}
			}
		};

		// Handles taps on the reply area and delete buttons in list cells, reading the row
		// position from each view's tag; only delete tags trigger an action.
		commentClickListener = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final String tag = (String) v.getTag();
				if (tag != null)
				{
					if (tag.startsWith("delete_") == true)
					{
						DialogUtils.alert(mBoraAt, "", mBoraAt.getString(R.string.popup_message_gonggam_ask_delete),
								R.string.popup_btn_negative_cancel, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

									}
								}, R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// The position comes from the tag set in `getView`, so a
										// tag of `delete_3` yields position 3.
										String idx = tag.replace("delete_", "");
										int index = Integer.parseInt(idx);

										// `getItem` removes the header offset, so position 3 maps
										// to `items.get(2)`; the items are read when confirm is
										// pressed, not when the button was bound.
										DataGonggamItem dataGonggam = (DataGonggamItem) adapter.getItem(index);
										Context context = BoraPortGonggamView.this.getContext();

										// The deletion and its result are handled by
										// `GonggamHelper` and the callback, which receives this
										// view and its context.
										GonggamHelper.deleteLog(context, dataGonggam, new DeleteLogCallback(BoraPortGonggamView.this, context));
									}
								});
					}
				}
			}
		};
	}
}
