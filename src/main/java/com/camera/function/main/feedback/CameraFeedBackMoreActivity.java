/*
 * Runs a feedback screen where the user writes a message, can attach a gallery image, and posts
 * both as JSON over HTTP, alongside a chat-style list of earlier entries. onCreate reads product
 * details from the launching intent, fills one FeedbackRecord with device and product data,
 * restores the unsent draft from the "cache" preferences and starts a thread that reads the saved
 * chat history. Worker threads report back through the Handler with code 100 for sent, 200 for
 * failed and 300 for history loaded, so every view update runs on the main thread. onStart binds
 * GetFeedBackService and registers a local receiver that puts entries the service broadcasts at
 * the top of the list; onStop writes the list back to the cache file and undoes both
 * registrations. The draft is kept in preferences when sending fails or there is no network, and
 * cleared when sending succeeds.
 */
package com.camera.function.main.feedback;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.toast.ToastUtils;
import camera.one.s20.camera.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back button, the add-image area and the submit button, telling them
 * apart by view id.
 */
public class CameraFeedBackMoreActivity extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Static, so a value set from an intent outlives this instance; it also names the cache
	 * directory used to load and save the chat history.
	 */
	public static String productName = "one s20 camera";
	public static boolean initialized = true;
	private final String feedbackUrl = "http://203.0.113.10:8000/web_feedback_wallpaper/feedback/insertdb_back.php";

	private ImageView previewImageView;
	private ImageButton backButton;
	private RelativeLayout addImageLayout;
	TextView imageNameView;
	private Button submitButton;
	EditText messageInput;
	private EditText addressInput;
	private ImageView backImageView;
	private ListView chatListView;

	/**
	 * Read from an intent extra, falling back to a resource color.
	 */
	public int statusBarColor;
	public String productVersion, productVersionCode;

	ProgressDialog progressDialog;

	private SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	private Bitmap attachedBitmap;
	private String imageFileName, contactEmail;
	String cachedData, messageText;

	/**
	 * JSON copy of entries, rebuilt in onStop for the save thread and set to null by that thread
	 * once written.
	 */
	private JSONArray chatData;
	/**
	 * A single record reused for every submission; device fields are filled once, while content,
	 * email and image are overwritten on each submit.
	 */
	private FeedbackRecord feedback;
	/**
	 * Submit adds the record here and the worker thread serializes the first element, then empties
	 * the list in a finally block.
	 */
	private List<FeedbackRecord> pendingFeedbacks;
	/**
	 * Backs the adapter; new local and server entries are inserted at index 0, and cached history
	 * is appended at the end.
	 */
	List<ChatEntry> entries;
	ChatEntry newEntry;
	ChatAdapter adapter;
	/**
	 * Created on the main thread, so handleMessage runs there even though messages come from
	 * background threads.
	 */
	Handler handler;

	private TelephonyManager telephonyManager;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity_main);
		Intent in = getIntent();
		// Product fields are taken from extras only for this action; otherwise productName keeps
		// its static value and the versions stay null, which the defaults below then cover.
		if(in.getAction() == "feedback.intent.openactivity"){
			productName = in.getStringExtra("product_name");
			productVersion = in.getStringExtra("product_version");
			productVersionCode = in.getStringExtra("product_version_code");
			statusBarColor = in.getIntExtra("status_bar_color", getResources().getColor(R.color.feedback_title_color));
		}

		backButton = findViewById(R.id.back);
		backImageView = findViewById(R.id.back);
		messageInput = findViewById(R.id.feedback_et_message);
		addressInput = findViewById(R.id.feedback_et_address);
		imageNameView = findViewById(R.id.feedback_tv_image_name);
		submitButton = findViewById(R.id.feedback_btn_submit);
		addImageLayout = findViewById(R.id.feedback_rl_addimage);
		chatListView = findViewById(R.id.feedback_lv_message);
		previewImageView = findViewById(R.id.image);
		backButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage(getResources().getString(R.string.feedback_sending));
		progressDialog.setCancelable(false);
		// The watcher is attached before the draft is restored, so restoring the text also sets
		// the submit button's state.
		messageInput.addTextChangedListener(textWatcher);
		addImageLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		pendingFeedbacks = new ArrayList<FeedbackRecord>();
		feedback = new FeedbackRecord();
		entries = new ArrayList<ChatEntry>();
		// This preferences file holds the draft under "content_cache" and the newest server entry
		// time under "time".
		preferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		messageInput.setText(preferences.getString("content_cache","") );
		initialized = true;
		if(chatData == null)
			chatData = new JSONArray();
		telephonyManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
		// Device and product data are set once per screen and then sent with every message from
		// it.
		feedback.uid = FeedbackUtils.getUid();
		feedback.phoneModel = Build.MODEL;
		feedback.androidVersion = Build.VERSION.RELEASE;
		feedback.country = telephonyManager.getNetworkCountryIso();
		feedback.operator = telephonyManager.getNetworkOperatorName();
		feedback.productName = productName;
		feedback.productVersion = productVersion;
		feedback.productVersionCode = productVersionCode;
		try {
			synchronized(CameraFeedBackMoreActivity.class){
				// Fallback versions are used when the intent gave none.
				if(productVersion == null) feedback.productVersion = "1.2";
				if(productVersionCode == null) feedback.productVersionCode = "3";
			}
		}catch(Exception e){}
		if(handler == null){
			handler = new Handler(){
				public void handleMessage(Message msg){
                    switch (msg.what) {
                        // Success: a sent entry with the current time goes to the top of the list,
                        // and the draft, attachment, file name and preview are cleared.
                        case 100:
                            progressDialog.cancel();
                            try {
                                ToastUtils.makeText(CameraFeedBackMoreActivity.this, getResources().getString(R.string.feedback_succeed)).show();
                            } catch (Exception e) {
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            newEntry = new ChatEntry();
                            newEntry.date = dateFormat.format(new Date());
                            newEntry.content = messageText;
                            newEntry.type = 0;
                            newEntry.sent = true;
                            entries.add(0, newEntry);
                            preferencesEditor.putString("content_cache", "");
                            preferencesEditor.apply();
                            messageInput.setText("");
                            imageNameView.setText("");
                            attachedBitmap = null;
                            // Clearing both fields means the next message carries no image unless
                            // a new one is picked.
                            feedback.image = null;
                            feedback.screenshot = null;
                            findViewById(R.id.image_layout).setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                            break;
                        // Failure: the typed text is saved as the draft so the next onCreate
                        // restores it.
                        case 200:
                            progressDialog.cancel();
                            try {
                                ToastUtils.makeText(CameraFeedBackMoreActivity.this, getResources().getString(R.string.feedback_fail)).show();
                            } catch (Exception e) {
                            }
                            preferencesEditor.putString("content_cache", messageText);
                            preferencesEditor.apply();
                            break;
                        case 300:
                            // Runs once the history thread is done; a null or empty result adds
                            // nothing, but the list is still refreshed.
                            if (!(cachedData == null || cachedData.equals(""))) {
                                entries.addAll(FeedbackUtils.parseEntries(cachedData));
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
					super.handleMessage(msg);
				}
			};
		}
		// Loads the cached chat history in the background
		new Thread(){
			@Override
            public void run(){
				Message msg = new Message();
				chatData = new JSONArray();
				// The file is read off the main thread; the text reaches the UI through the
				// cachedData field and message 300.
				cachedData = ChatFileStore.readFromFile("CHATDATA.txt", ChatFileStore.getCacheDirectory(productName));
				msg.what = 300;
				handler.sendMessage(msg);
			}
		}.start();
		// The adapter is set before message 300 can be handled, because the main-thread Handler
		// cannot run until onCreate returns.
		adapter = new ChatAdapter(this,entries);
		chatListView.setAdapter(adapter);
		chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list hides the keyboard; returning false lets the list still
                // scroll and handle the touch.
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        try {
                            InputMethodManager im = (InputMethodManager) messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    }
                }
                return false;
            }
        });
		getWindow().setBackgroundDrawable(null);

	}

	@Override
    public void onStart() {
        super.onStart();
        // The connection callbacks are empty, so binding here only creates the service and keeps
        // it running while the screen is visible.
        bindService(new Intent(CameraFeedBackMoreActivity.this, GetFeedBackService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GetFeedBackService.ACTION_FEEDBACK_DATA);
        // LocalBroadcastManager delivers only broadcasts sent from within this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

	@Override
	public void onClick(View v){
		if(v.getId() == R.id.back){
			finish();
            overridePendingTransition(0, R.anim.activity_out);
		}else if(v.getId() == R.id.feedback_rl_addimage){
			try{
				// Request code 1 is the one onActivityResult checks for.
				Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            	startActivityForResult(intent,1);  
			}catch(Exception e){
				try{
					ToastUtils.makeText(this, getResources().getString(R.string.feedback_no_find_image)).show(); 
				}catch(Exception ex){
				}
			}
		}else if(v.getId() == R.id.feedback_btn_submit){
			try{
				progressDialog.show();
			}catch(Exception e){}
			messageText = messageInput.getText().toString();
			contactEmail = addressInput.getText().toString();
			// Only a non-empty message goes on to be sent.
			if(!messageText.equals("") && messageText != null){
				feedback.messageContent = messageText;
				if(contactEmail != null && !contactEmail.equals("")){
					feedback.email = contactEmail;
				}else{
					// An empty string keeps the "email" key in the JSON, since JSONObject.put with
					// a null value removes the key.
					feedback.email = "";
				}
				// The picked bitmap is re-encoded as JPEG at quality 100 and Base64-encoded; the
				// DEFAULT flag inserts line breaks into the text.
				if(attachedBitmap != null && !attachedBitmap.isRecycled()){
					try{
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						attachedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byte[] bytes = stream.toByteArray();
						stream.close();
						feedback.image = Base64.encodeToString(bytes, Base64.DEFAULT);
					}catch(IOException e){}
				}
				// When offline, the draft is saved and the dialog closed without trying the
				// request.
				if(FeedbackUtils.isNetworkAvailable(this)){
					pendingFeedbacks.add(feedback);
					new Thread(){
						@Override
                        public void run(){
							Message message = new Message();
                            try {
                                String feedbackJson = buildFeedbackJson(pendingFeedbacks);
                                // HTTP 200 maps to code 100; any other status or any exception
                                // maps to 200.
                                if(postFeedback(feedbackJson)){
                                    message.what = 100;
                                }else{
                                    message.what = 200;
                                }
                            } catch (Exception e) {
                                message.what = 200;
                            }finally {
                                // Emptied whatever the outcome, so the next submit serializes only
                                // its own record.
                                pendingFeedbacks.clear();
                            }
							handler.sendMessage(message);
						}
					}.start();
				}else{
					try{
						ToastUtils.makeText(this, getResources().getString(R.string.feedback_fail_by_without_network)).show(); 
					}catch(Exception e){}
					preferencesEditor.putString("content_cache", messageText);
					preferencesEditor.apply();
					progressDialog.cancel();
				}
			}
		}
	}

    /**
     * Only the first record is serialized. A null or empty list gives "", and null fields such as
     * image when nothing is attached are left out of the object.
     */
    public static String buildFeedbackJson(List<FeedbackRecord> records) throws JSONException {
        JSONObject object = new JSONObject();
        if (records != null && records.size() > 0) {
            object.put("uid", records.get(0).uid);
            object.put("content", records.get(0).messageContent);
            object.put("email", records.get(0).email);
            object.put("phone_model", records.get(0).phoneModel);
            object.put("android_version", records.get(0).androidVersion);
            object.put("country", records.get(0).country);
            object.put("operator", records.get(0).operator);
            object.put("image", records.get(0).image);
            object.put("screenshot", records.get(0).screenshot);
            object.put("product_name", records.get(0).productName);
            object.put("product_version", records.get(0).productVersion);
            object.put("product_version_code", records.get(0).productVersionCode);
            return object.toString();
        }
        return "";
    }

	/**
	 * The base address comes from the system property "feedback.server", with a built-in default.
	 * The JSON's bytes, in the platform default charset, form the body, and the method returns
	 * true only for status 200, so 201 or any redirect counts as failure.
	 */
	public static boolean postFeedback(String data) throws IOException{
		URL url = new URL(System.getProperty("feedback.server", "http://203.0.113.10:8000") + "/web_feedback_wallpaper/feedback/insertdb_back.php");
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		// Bounds the time to establish the connection to 5000 ms.
		connection.setConnectTimeout(5000);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		connection.setRequestProperty("Charset", "utf-8");
		connection.connect();
		try{
			OutputStream out = connection.getOutputStream();
			out.write(data.getBytes());
			out.flush();
			out.close();
			// Blocks until the server answers; a failed request throws here and is mapped to
			// failure by the caller.
			int responseCode = connection.getResponseCode();
			return responseCode == HttpURLConnection.HTTP_OK;
		}finally{
			connection.disconnect();
		}
	}
	private ServiceConnection serviceConnection = new ServiceConnection(){
		@Override
		public final void onServiceConnected(ComponentName name, IBinder service){
		}
		@Override
		public final void onServiceDisconnected(ComponentName name){
		}
	};
	
	@Override
    public void onStop() {
        super.onStop();
        // The entries are turned into JSON on the main thread, so the save thread writes a
        // snapshot rather than reading the live list.
        chatData = FeedbackUtils.toJsonArray(entries);
        new Thread(new Runnable(){
            @Override
            public synchronized void run() {
				ChatFileStore.saveToFile(chatData.toString(),ChatFileStore.getCacheDirectory(productName), "CHATDATA.txt");
				if(chatData != null){
					chatData = null;
				}
			}
        }).start();
        try{
        	// Wrapped in a try block so a failed unbind or unregister cannot crash onStop.
        	unbindService(serviceConnection);
        	LocalBroadcastManager.getInstance(CameraFeedBackMoreActivity.this).unregisterReceiver(receiver);
        }catch(Exception e){}
	}

	@Override
    public void onDestroy() {
		try{
			// Frees the attached bitmap's pixel memory when the screen is destroyed.
			if(attachedBitmap != null && !attachedBitmap.isRecycled()){
				attachedBitmap.recycle();
				attachedBitmap = null;
			}
		}catch(Exception e){}
		if(entries != null){
			entries.clear();
		}
		if(pendingFeedbacks != null){
			pendingFeedbacks.clear();
		}
		cachedData = null;
		if(messageInput != null && textWatcher != null){
			messageInput.removeTextChangedListener(textWatcher);
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		if(requestCode == 1 && resultCode == RESULT_OK && data != null){

			try{
				Uri uri = data.getData();
				try{
					// If decoding fails the method returns before changing anything, so any
					// earlier attachment stays.
					attachedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				}catch(Exception e){
					return;
				}
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				cursor.moveToFirst();
				int colIndex = cursor.getColumnIndex(proj[0]);
				imageFileName = cursor.getString(colIndex);
				// Keeps the text after the last "/": "/sdcard/DCIM/a.jpg" gives "a.jpg". A path
				// without "/" gives null, so no name or preview is shown, although the bitmap is
				// still attached.
				imageFileName = imageFileName != null && imageFileName.lastIndexOf("/") != -1 ? imageFileName.substring(imageFileName.lastIndexOf("/")+1) : null;
				// The file name travels in the JSON as "screenshot", next to the Base64 "image".
				feedback.screenshot = imageFileName;
				if(imageFileName != null && !imageFileName.equals("")){
					imageNameView.setText(imageFileName);
					try{
                        // Shows a 10% thumbnail first and skips Glide's disk cache for this
                        // preview.
                        Glide.with(this).load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).thumbnail(0.1f).into(previewImageView);
					}catch(Exception e){}
					findViewById(R.id.image_layout).setVisibility(View.VISIBLE);
				}
				cursor.close();
			}catch(Exception e){}
			
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back closes the screen with the same exit animation as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
			{
				finish();
            overridePendingTransition(0, R.anim.activity_out);
				return true;
			}
		return super.onKeyDown(keyCode, event);
	}

	public BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == GetFeedBackService.ACTION_FEEDBACK_DATA) {
                String data = intent.getStringExtra("data");
                if (!(data == null || data.equals(""))) {
                    // Server entries go to the top of the list, ahead of local and cached ones.
                    entries.addAll(0, FeedbackUtils.parseServerEntries(data));

                    if (!entries.isEmpty()) {
                        // Stores the largest time among all entries: times 5, 12 and 9 save 12
                        // under "time".
                        long currentMaxTime = 0;
                        for (ChatEntry entry : entries) {
                            if (currentMaxTime < entry.time) {
                                currentMaxTime = entry.time;
                            }
                        }
                        preferencesEditor.putLong("time", currentMaxTime).apply();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
	};

	private TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // Any text makes submit clickable and blue; empty text makes it unclickable and gray.
            if (s.length() > 0) {
                submitButton.setClickable(true);
                submitButton.setBackgroundResource(R.drawable.feedback_btn_blue_bg);
                return;
            }
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.feedback_btn_gray_bg);
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

}
