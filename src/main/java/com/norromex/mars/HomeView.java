/*
 * Main screen: text typed into an edit box is rewritten through the shared FontManager singleton
 * into one of four styles, chosen with four buttons, and can then be copied or sent. Each user
 * edit reaches onTextChanged, which moves FontManager's index, passes the change to textChange,
 * and writes the converted text and cursor back into the box. The _fromTextManager flag makes the
 * echo of that write skip conversion. When launched with the fromWeixin extra, sending replies to
 * the WeChat request carried in the launch bundle and closes the screen; otherwise an action sheet
 * offers WeChat or SMS. Most actions also log an analytics event.
 */
package com.norromex.mars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.norromex.mars.font.FontManager;
import com.norromex.mars.update.YWQCUpdate;
import com.norromex.mars.wxapi.WeixinManager;

import java.util.ArrayList;
import java.util.List;

public class HomeView extends InstrumentedActivity {
	
	/**
	 * The activity itself, used as the context for analytics and API creation inside listeners.
	 */
	protected Context mContext = this;
	protected Button _fontConvert1;
	protected Button _fontConvert2;
	protected Button _fontConvert3;
	protected Button _fontConvert4;
	protected Button _send;
	protected Button _copy;
	protected Button _back;
	protected View _root;
	protected EditText _edit;
	private AdView adView;
	private static final String AppID = "";

	/**
	 * Set just before each programmatic setText, so the onTextChanged call that write causes only
	 * clears the flag instead of converting the text again.
	 */
	protected boolean _fromTextManager = false;
	/**
	 * Time of the last accepted tap on the edit box, in milliseconds, used to throttle the MARS3
	 * toast.
	 */
	protected long lastTime = 0;
	
	/**
	 * One action per action-sheet entry; the list of these stays index-aligned with the list of
	 * items.
	 */
	public interface Operator {
		public void work();
	}
	
	/**
	 * Launch intent extras, read again by getTransaction to rebuild the WeChat request.
	 */
	public Bundle bundle;
	public boolean mFromWeixin;
	public boolean mFromApp;
	private IWXAPI api;
	
	/**
	 * Inflates the layout and looks up every widget; onCreate calls it first because all of its
	 * listeners use these fields. The edit box takes focus at once.
	 */
	protected void onSetContentView() {
		
		setContentView(R.layout.home_view);
		_fontConvert1 = (Button) findViewById(R.id.style_button1);
		_fontConvert2 = (Button) findViewById(R.id.style_button2);
		_fontConvert3 = (Button) findViewById(R.id.style_button3);
		_fontConvert4 = (Button) findViewById(R.id.style_button4);
		_send = (Button) findViewById(R.id.send);
		_copy = (Button) findViewById(R.id.button_copy);
		_back = (Button) findViewById(R.id.back);
		_root = findViewById(R.id.root_view);
		_edit = (EditText) findViewById(R.id.edit_text);
		_edit.requestFocusFromTouch();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		onSetContentView();
		
		// This flag decides the send path, whether the back button is shown, and whether sending
		// finishes the activity.
		mFromWeixin = getIntent().getBooleanExtra("fromWeixin", false);
		Log.e("mFromWeixin", ""+mFromWeixin);

		bundle = getIntent().getExtras();
		api = WXAPIFactory.createWXAPI(mContext, AppID, true);
		api.registerApp(AppID);
		// register weixin and API	
		WeixinManager.sharedManager().mWeixin = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
		WeixinManager.sharedManager().mWeixin.registerApp("YOUR_WX_APP_ID");	
		
		// Initial state: the first style button is highlighted, and send and copy stay hidden
		// while the box is empty.
		setButtonTouched(1);
		checkSendAndCopy();
		
		// Starts an update check when the screen opens.
		YWQCUpdate update = new YWQCUpdate(this);
		update.checkUpdate();
		
		_fontConvert1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching style re-reads the converted text from FontManager and restores the
				// focusability that the MARS3 button may have removed.
				FontManager.getInstance().modeChange(FontManager.FontType.SIMPLE_ZH);
				HomeView.this.setTextFromConvertedText();
				setButtonTouched(1);
				changeHint();
				
				Util.Statistic(mContext, "font_convert", "font_type", "SIMPLE_ZH");
			}
		});
		
		_fontConvert2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FontManager.getInstance().modeChange(FontManager.FontType.MARS1);
				HomeView.this.setTextFromConvertedText();
				setButtonTouched(2);
				changeHint();
				
				Util.Statistic(mContext, "font_convert", "font_type", "MARS1");
			}
		});

		_fontConvert3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FontManager.getInstance().modeChange(FontManager.FontType.MARS2);
				HomeView.this.setTextFromConvertedText();
				setButtonTouched(3);
				changeHint();
				
				Util.Statistic(mContext, "font_convert", "font_type", "MARS2");
			}
		});

		_fontConvert4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FontManager.getInstance().modeChange(FontManager.FontType.MARS3);
				// Unlike the other styles, this one leaves the box non-focusable, so nothing can
				// be typed into it; tapping it triggers the throttled toast below.
				_fromTextManager = true;
				_edit.setText(FontManager.getInstance().getConvertedText());

				setButtonTouched(4);
				changeHint();
				_edit.setFocusable(false);
				// hide the soft keyboard when it is showing
			    if (_root.getRootView().getHeight() - _root.getHeight() > 200) {
			        InputMethodManager imm = (InputMethodManager) getSystemService(
			                 Context.INPUT_METHOD_SERVICE);
			        imm.hideSoftInputFromWindow(_edit.getWindowToken(), 0);
			    } 

				Util.Statistic(mContext, "font_convert", "font_type", "MARS3");
			}
		});

	      _edit.addTextChangedListener(new TextWatcher() {
	          public void  afterTextChanged(Editable s) {
	        	  
	          }
	          
	          public void  beforeTextChanged(CharSequence s, int start, int count, int after) {
	        	  
	          }
	 
	          public void  onTextChanged(CharSequence s, int start, int before, int count) {
	        	  // Programmatic writes are skipped here, and the flag is reset so the next real
	        	  // edit gets converted.
	        	  if (_fromTextManager) {
	        		_fromTextManager = false;  
	        	  } else {  
	        		 Log.e("onTextChanged", "s="+s+" start="+start+" before="+before+" count="+count); 
	        		 // For MARS2 the box offset is halved to get the index, adding one when start
	        		 // is odd. Typing one character at start 5 gives 5/2+1+1 = 4; at start 4 it
	        		 // gives 4/2+1 = 3.
	        		 if (FontManager.getInstance().getFontType() == "MARS2") {
	        			 if ( before == 0 && count != 0 ) {
	        				 if (start%2 == 1) {
	        					 FontManager.getInstance().setIndex(start/2 + 1 + count);
	        			 	 } else {
	        			 		 FontManager.getInstance().setIndex(start/2 + count);
	        			 	 }
	        			 } else if ( before != 0 && count == 0 ) {
	        				 if ( before == 1 ) {
	        					 FontManager.getInstance().setIndex(start/2 + count);
	        				 } else {
	        					 if (start%2 == 0) {
	        						 FontManager.getInstance().setIndex(start/2 + count);
	        					 } else {
	        						 FontManager.getInstance().setIndex(start/2 + count + 1);
	        					 }
	        				 }
	        			 } else {
	        				 if (start%2 == 1) {
	        					 FontManager.getInstance().setIndex(start/2 + count + 1);
	        			 	 } else {
	        			 		 FontManager.getInstance().setIndex(start/2 + count);
	        			 	 }
	        			 }
	        		 } else {
	        			 // Other styles map offsets one to one: the index is start plus the
	        			 // inserted count.
	        			 FontManager.getInstance().setIndex(start + count);
	        		 }
	        		 
	          		 // The index is set first, then textChange receives the raw edit. The
	          		 // rewritten text and FontManager's converted index are then put back into the
	          		 // box with the flag set.
	          		 FontManager.getInstance().textChange(s.toString(), start, before, count);
	          		 
	          		 _fromTextManager = true;  
	          		 _edit.setText(FontManager.getInstance().getConvertedText());
	          		 int aIndex = FontManager.getInstance().getConvertedIndex();
	          		 _edit.setSelection(aIndex);
	          		 
	          		 checkSendAndCopy();
	        	  }        	  
	          }
	          
	      });
	      
	      _edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the toast asking the user to switch font at most once per 3500 ms of taps,
				// and only in MARS3.
				if (System.currentTimeMillis() - lastTime >= 3500) {
					lastTime = System.currentTimeMillis();
					if (FontManager.getInstance().getFontType() == "MARS3") {
						Toast.makeText(getApplicationContext(), "请切换到其他字体输入", Toast.LENGTH_LONG).show();
					}
				}
			}
		}); 
		

		_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Launched normally: build an action sheet with WeChat and SMS entries.
				if (!mFromWeixin) {
					//从主app进入,获取其他转发方式
					List<MMAlert.ItemType> itemsList = new ArrayList<MMAlert.ItemType>();
					// Filled in step with itemsList, so a selected position runs the matching
					// callback.
					final List<Operator> callbackList = new ArrayList<Operator>();
					
					if (true) { // 微信
						MMAlert.ItemType it = MMAlert.newItemType(); 
						it.item = "微信";
						it.iconId = R.drawable.actionsheet_sendicon_weiixn;
						itemsList.add(it);
						callbackList.add(new Operator() {
							public void work() {
								Util.Statistic(mContext, "send", "font_type", FontManager.getInstance().getFontType(), "to_where", "微信");
								
								WeixinManager.sharedManager().sendToWeixin(FontManager.getInstance().getConvertedText());
							}
						});
					}

					if (true) { // 短信
						MMAlert.ItemType it = MMAlert.newItemType(); 
						it.item = "短信";
						it.iconId = R.drawable.actionsheet_sendicon_favor;
						itemsList.add(it);
						callbackList.add(new Operator() {
							public void work() {
								Util.Statistic(mContext, "send", "font_type", FontManager.getInstance().getFontType(), "to_where", "短信");
								
								HomeView.this.sendTextToMessage();
							}
						});
					}

					MMAlert.ItemType[] items = new MMAlert.ItemType[itemsList.size()];
					itemsList.toArray(items);
					
					MMAlert.showAlert(HomeView.this, HomeView.this.getResources().getString(R.string.home_menu_share), 
							MMAlert.ActionSheetStyle.ACTIONSHEET_STYLE_ICON, items, null, 
									new MMAlert.OnAlertSelectId() {
									public void onClick(int whichButton) {
										// Positions beyond the callbacks are ignored.
										if(whichButton < callbackList.size()){
											callbackList.get(whichButton).work();
										}
									}
									});					
				} else {
					// Launched from WeChat: answer its request with the converted text under the
					// launch transaction, then close.
					Util.Statistic(mContext, "send", "font_type", FontManager.getInstance().getFontType(), "to_where", "微信");
					WeixinManager.sharedManager().respAppMessageToWeixin(HomeView.this.getTransaction(), FontManager.getInstance().getConvertedText());
					finish();
				}

			}
		});
		
		_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	            ClipboardManager clip=(ClipboardManager) HomeView.this.getSystemService(Context.CLIPBOARD_SERVICE);           
	            // Copies the box contents, which already hold the converted text.
	            clip.setText(_edit.getText());
				Toast.makeText(getApplicationContext(), "文字已经复制到剪切板", Toast.LENGTH_SHORT).show();

	            Util.Statistic(mContext, "copy", "font_type", FontManager.getInstance().getFontType());	            
			}
		});
		
		// Back is shown and wired only when launched from WeChat; the null check tolerates a
		// layout without the button.
		if (_back != null) {
			if (mFromWeixin) {
				_back.setVisibility(View.VISIBLE);
			} else {
				_back.setVisibility(View.INVISIBLE);
			}
		}

		if (_back != null && mFromWeixin) {
			_back.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		
		// Banner ad placed in the bottom layout; its click listener reports whether the keyboard
		// was open, using the same height test as above.
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout adDownArea = (LinearLayout)findViewById(R.id.ad_layout_down);
		adDownArea.addView(adView);

		AdRequest request = new AdRequest();
		adView.loadAd(request);
		
		adView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("adView", "adView touched");
			    if (_root.getRootView().getHeight() - _root.getHeight() > 200) {
		            Util.Statistic(mContext, "ad_click", "keyboard_show", "true");
			    } else {
			    	Util.Statistic(mContext, "ad_click", "keyboard_show", "false");
			    }
			}
		});		

		
	}

	public String getTransaction(){
		// Rebuilds the WeChat request from the stored launch extras on each call in order to read
		// its transaction.
		final GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		return req.transaction;
	}

	/**
	 * Makes the box editable again, then writes the converted text and cursor with the flag set,
	 * so the write is not converted a second time.
	 */
	protected void setTextFromConvertedText() {
		_edit.setFocusable(true); 
		_edit.setFocusableInTouchMode(true);
		
		_fromTextManager = true;
		_edit.setText(FontManager.getInstance().getConvertedText());
		_edit.setSelection(FontManager.getInstance().getConvertedIndex());		
	}
	
	/**
	 * Opens the messaging app with the converted text prefilled as the SMS body.
	 */
	public void sendTextToMessage() {
		String msg = FontManager.getInstance().getConvertedText();
		
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.putExtra("sms_body", msg);
        intent.setType("vnd.android-dir/mms-sms");
        startActivity(intent);
	}
	
	/**
	 * Resets all four backgrounds, then marks the chosen one; a value outside 1 to 4 leaves none
	 * marked.
	 */
	protected void setButtonTouched(int which) {
		_fontConvert1.setBackgroundResource(R.drawable.normal);
		_fontConvert2.setBackgroundResource(R.drawable.mars);
		_fontConvert3.setBackgroundResource(R.drawable.juhua);
		_fontConvert4.setBackgroundResource(R.drawable.biankuang);
		switch(which) {
		case 1:
			_fontConvert1.setBackgroundResource(R.drawable.normal_pressed2);
			break;
		case 2:
			_fontConvert2.setBackgroundResource(R.drawable.mars_pressed2);
			break;
		case 3:
			_fontConvert3.setBackgroundResource(R.drawable.juhua_pressed2);
			break;
		case 4:
			_fontConvert4.setBackgroundResource(R.drawable.biankuang_pressed2);
			break;
		}
	}
	/**
	 * Picks the hint for the current style; any other type keeps the previous hint.
	 */
	protected void changeHint() {
		String fontType = FontManager.getInstance().getFontType();
		
		if (fontType == "MARS1") {
			_edit.setHint(R.string.text_hint_mars1);
		} else if (fontType == "MARS2") {
			_edit.setHint(R.string.text_hint_mars2);			
		} else if (fontType == "MARS3") {
			_edit.setHint(R.string.text_hint_mars3);			
		} else if (fontType == "SIMPLE_ZH") {
			_edit.setHint(R.string.text_hint);			
		}
	}
	
	/**
	 * Send and copy are shown only when the box holds text.
	 */
	void checkSendAndCopy() {
		if (_edit.getText().length() == 0) {
			_copy.setVisibility(View.INVISIBLE);
			_send.setVisibility(View.INVISIBLE);
		} else {
			_copy.setVisibility(View.VISIBLE);
			_send.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Paired with onPause to track analytics sessions.
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Releases the ad, then frees the shared FontManager instance.
	    adView.destroy();
	    FontManager.freeInstance();
	}
}
