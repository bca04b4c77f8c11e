/*
 * Hosts the game view and acts as the bridge between the game and Android services: analytics
 * events, sharing, browser and market links, the more-games refresh and in-app payment. Static
 * helpers such as GetPackageName, GetResourcePath and OnScreenShot work through actInstance, so
 * they need onCreate to have run. A payment starts in f, which stores the item id in mIapName and
 * routes to UnionPay, Alipay, SMS or MM billing. On the UnionPay path a background thread asks for
 * a transaction number, hands it to mHandler, and handleMessage then starts the payment plugin or
 * shows an error.
 */
package com.welsatec.elementsdef;

import a.b.c.YM;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;
import cn.sharesdk.onekeyshare.ShareAllGird;

import com.chinaMobile.MobileAgent;
import com.welsatec.alipay.AlipayDelegate;
import com.welsatec.isp.IspInfo;
import com.welsatec.isp.MMIAPListener;
import com.welsatec.isp.SmsIAPHandler;
import com.welsatec.isp.SmsIAPListener;
import com.welsatec.unionpay.conf.UpmpConfig;
import com.welsatec.unionpay.service.UpmpService;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.purchasesdk.Purchase;
import mm.sms.purchasesdk.SMSPurchase;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GameActivity extends Activity implements Handler.Callback, WeiboActionListener {
	
	/**
	 * Set at the start of onCreate; every static helper and every posted runnable reaches the
	 * activity through it.
	 */
	public static GameActivity actInstance;
	private static String TAG = "GameActivity";
	private static String social = "elements defender";
	private static String graphics = "graphics";
	/**
	 * Caches the first date GetDate obtains over NTP, so later calls make no network request.
	 */
	private static String mRealDate = "";
	
	/**
	 * Holds the screenshot so the UI-thread runnable started by OnScreenShot can reach it.
	 */
	private static Bitmap mBmp = null;
	public static String SHARE_IMAGE;
    
	private YM _AdManager;
	private GameView mView;
	private RelativeLayout mLayout;
	/**
	 * Default address, replaced in onCreate by the online "MoreGameUrl" parameter when that value
	 * is non-empty.
	 */
	private String mMoreGameUrl = "http://www.studio.example/games/";
	private ProgressDialog mProgressDialog = null;
	
	private MMIAPListener mMMListener = null;
	private SmsIAPListener mSmsListener = null;
	
	/**
	 * Item id of the latest purchase request, read again by handleMessage and onActivityResult
	 * when the payment result comes back.
	 */
	private int mIapName;
	
	public static Purchase mmpurchase = null;
	public static SMSPurchase smspurchase = null;
	
	/**
	 * Created in onCreate with this activity as its callback, so trade results posted from the
	 * UnionPay worker thread run handleMessage on the main thread.
	 */
	private Handler mHandler = null;
	/**
	 * Passed as the last argument to startPayByJAR when the UnionPay plugin is launched.
	 */
	private String mMode = "00";
	private ProgressDialog mLoadingDialog = null;
    boolean mIsSms = false;
	
	public static String GetDate() {
    	// A successful result is cached, but the fallback is not, so after a failure the next call
    	// tries the network again.
    	if (mRealDate.length()>0) return mRealDate;
    	
    	SntpClient client = new SntpClient();
        if (client.requestTime("1.us.pool.ntp.org", 3000)) {
            // Moves the NTP time forward by the time elapsed since it was taken. For example, if
            // the reference was taken at elapsedRealtime 5000 ms and the clock now reads 8000 ms,
            // 3000 ms are added.
            long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
            Date d = new Date(now);
    		String formatStr ="yyyy-MM-dd";
    		SimpleDateFormat format = new SimpleDateFormat(formatStr);	
    		mRealDate = format.format(d);
            return mRealDate;
        }
        // Returned when the request fails or passes its 3000 ms timeout.
        return "0000-00-00";
    }
    
    public static String GetPackageName() {
    	return actInstance.getPackageName();
    }
    
    public static String GetResourcePath() {
    	return actInstance.getApplication().getPackageResourcePath();
    }
    
    /**
     * Static so the game can hand over a bitmap from any thread. The file write and the share
     * dialog both run on the UI thread, and SHARE_IMAGE must already be set by onCreate.
     */
    public static void OnScreenShot(Bitmap bmp) {
    	mBmp = bmp;
    	actInstance.runOnUiThread(new Runnable() {
    		public void run() {
    			File file = new File(SHARE_IMAGE);
    			if (!file.exists()) {
    				try {
    					file.createNewFile();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			}
    			
    		    try {
    				FileOutputStream os = new FileOutputStream(file);
                    // Encodes as JPEG at quality 100 and overwrites the file at SHARE_IMAGE, which
                    // getShareIntent then passes as "imagePath".
                    mBmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                    os.close();
                    // Reached only when the write succeeds; any IOException skips the share
                    // dialog.
                    Intent intent = actInstance.getShareIntent(false,null);
            		ShareAllGird sag = new ShareAllGird(actInstance);
            		sag.show(intent);
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
            }
        });
    }
    
    /**
     * The dialog is opened on the UI thread, but the trade request runs on a new thread because it
     * uses the network. It reads UpmpConfig values and mHandler, which onCreate fills in, so it
     * must not run before onCreate.
     */
    private void UnionPay(final String price,final String desc) {
    	runOnUiThread(new Runnable() {
    		public void run() {
    			mLoadingDialog = ProgressDialog.show(actInstance,
    					"UnionPay", "正在努力的获取tn中,请稍候...", true);
    			new Thread(new Runnable() {
    				public void run() {
    					Map<String, String> data = new HashMap<String, String>();

    					data.put("version", UpmpConfig.VERSION);
    					data.put("charset", UpmpConfig.CHARSET);
    					data.put("transType", "01");
    					data.put("merId", UpmpConfig.MER_ID);
    					data.put("backEndUrl", UpmpConfig.MER_BACK_END_URL);

    					data.put("orderDescription",desc);
    					data.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss")
    							.format(new Date())); // 交易开始日期时间yyyyMMddHHmmss
    					data.put("orderTimeout", "20141201100000"); // 订单超时时间yyyyMMddHHmmss
    					// The order number joins the channel read in onCreate, the literal "split"
    					// and a second-resolution timestamp, so two orders within the same second
    					// share a number.
    					data.put("orderNumber", g.channel + "split"
    							+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
    					data.put("orderAmount", price); // 交易金额，单位分
    					data.put("orderCurrency", "156"); // 交易币种
    					Map<String, String> reservedMap = new HashMap<String, String>();
    					reservedMap.put("test", "test");
    					data.put("merReserved", UpmpService.buildReserved(reservedMap));

    					Map<String, String> resp = new HashMap<String, String>();
    					// Fills resp and returns whether the trade succeeded. Only on success is
    					// the "tn" value forwarded; otherwise a null obj makes handleMessage show
    					// the error path.
    					boolean flag = UpmpService.trade(data, resp);
    					Message msg = mHandler.obtainMessage();
    					if (flag) {
    						msg.obj = resp.get("tn");
    					} else {
    						msg.obj = null;
    					}
    					mHandler.sendMessage(msg);
    				}
    			}).start();
    		}
    	});
    }
    
    /**
     * Creates the directory and any missing parents. An existing directory is left as it is.
     */
    private void _dirChecker(String path) {
        File f = new File(path);
        if(!f.isDirectory()) f.mkdirs();
    }
    
    /**
     * Bundles the share settings as extras: icon, title, text, the screenshot path, an optional
     * target platform and the silent flag. "callback" names this class for the share component.
     */
    private Intent getShareIntent(boolean silent, String platform) {
		Intent intent = new Intent();
		
		// notification icon
		intent.putExtra("notif_icon", R.drawable.ic_launcher);	
		intent.putExtra("notif_title", actInstance.getString(R.string.app_name));
		
		// share text
		intent.putExtra("text", actInstance.getString(R.string.share_content));
		intent.putExtra("imagePath", GameActivity.SHARE_IMAGE);
		
		if (platform != null) {
			intent.putExtra("platform", platform);
		}

		intent.putExtra("silent", silent);
		
		intent.putExtra("callback", GameActivity.class.getName());
		return intent;
	}
    
    public static Object rtnActivity() {
		return actInstance;
	}
	
	/**
	 * Any installed package returns PackageInfo. NameNotFoundException leaves pi null and the
	 * result false.
	 */
	public boolean CheckInstalled(String uri) {
		PackageInfo pi = null;
		try{
			pi = this.getPackageManager().getPackageInfo(uri, 0);
		}catch(PackageManager.NameNotFoundException e){
		}  
		boolean installed=false;		   
		if (pi!=null){  
			installed=true;  
		}
		return installed;
	}
	
	public boolean CheckUpdate(String uri) {
		
		return false;
	}
    
    /**
     * Kills the process right after finish(), so nothing runs after this call, onDestroy included.
     */
    public void ExitGame() {
    	this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
	public String GetDeviceId() {
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// Falls back to Settings.Secure.ANDROID_ID when the telephony service gives no device id.
		if (deviceId == null)
			deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
	}
	
	public String GetImsi() {
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimOperator();
	}
	
	public void MoreGame() {
		// With an empty URL this only loads the online value into mMoreGameUrl and returns. A
		// later call opens it.
		if (mMoreGameUrl.length()<=0) {
			String moreApp = MobclickAgent.getConfigParams( this, "MoreGameUrl" );
			mMoreGameUrl = moreApp;
			return;
		}
		OpenURL(mMoreGameUrl);
	}
	
	/**
	 * Each analytics call is posted to the UI thread, so the game can call it from its own thread.
	 */
	public void OnGameAnalytics(final String id) {
		runOnUiThread(new Runnable() {
	        public void run() {
	        	MobclickAgent.onEvent(GameActivity.actInstance,id);
	        }
		});
	}
	
	public void OnGameAnalytics(final String id,final String label) {
		runOnUiThread(new Runnable() {
	        public void run() {
	        	MobclickAgent.onEvent(GameActivity.actInstance,id,label);
	        }
		});
	}
	
	public void OnGameAnalyticsEventBegin(final String id) {
		runOnUiThread(new Runnable() {
	        public void run() {
	        	MobclickAgent.onEventBegin(GameActivity.actInstance,id);
	        }
		});
	}
	
	public void OnGameAnalyticsEventEnd(final String id) {
		runOnUiThread(new Runnable() {
	        public void run() {
	        	MobclickAgent.onEventEnd(GameActivity.actInstance,id);
	        }
		});
	}
	
	public void OpenURL(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
	
	public void OpenUpdateURL() {
		String url = MobclickAgent.getConfigParams( this, "udpate_url" );
		// Opens the browser only when the online "udpate_url" value starts with "http"; anything
		// else is ignored.
		if (url.startsWith("http"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}
	}
    
    /**
     * Sends params as a UTF-8 form POST with a new client on every call. Returns the response body
     * only for HTTP 200 and null for any other status or exception. It does blocking network I/O,
     * so callers run it off the main thread.
     */
    public byte[] Post2(String url,List<NameValuePair> params) {
		HttpPost httppost = new HttpPost(url);

		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			httppost.setEntity(entity);
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpresponse = client.execute(httppost);

			if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.d(TAG,"post error");
			} else {
				return EntityUtils.toByteArray(httpresponse.getEntity());
			}
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		} catch (IOException e3) {
			e3.printStackTrace();
		}
		return null;
	}
	
	public void RateGame() {
		String appName = getPackageName();
		ShowAppPage(appName);
	}
	
	public void SaveMoreGame(byte[] data) {
		try{
			String path = Environment.getExternalStorageDirectory().getPath();
            // Overwrites moregame.bin (append is false) in the files directory that onCreate
            // created.
            FileOutputStream fos = new FileOutputStream(path+"/Android/data/"+getPackageName()+"/files/moregame.bin",false);
            fos.write(data);
            fos.flush();
            fos.close();
        }catch(IOException e){
            e.printStackTrace();
        }
	}
	
	/**
	 * Applies the level to the view and saves it under "graphics" in the "config" preferences,
	 * where onCreate reads it back with 0 as the default.
	 */
	public void SetGraphics(final int level) {
		runOnUiThread(new Runnable() {
	        public void run() {
	        	mView.SetGraphics(level);
	        	SharedPreferences settings = actInstance.getSharedPreferences("config", MODE_PRIVATE);
		     	SharedPreferences.Editor prefsEditor = settings.edit();
		    	prefsEditor.putInt(graphics, level);
		    	prefsEditor.commit();
	        }
		});
		
	}
	
	public void ShowAppPage(String packageName) {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    	startActivity(intent);
    }
	
	public void SnapShot() {
		mView.SnapShot();
	}
	
	/**
	 * The worker thread reads the first four bytes of moregame.bin as a big-endian int version. A
	 * missing or short file leaves the version at 0. It posts that version with the package name
	 * and saves the reply. The next run reads the first four bytes of whatever was saved as its
	 * version.
	 */
	public void UpdateMoreGame() {
		runOnUiThread(new Runnable() {
	        public void run() {
	      	   new Thread(new Runnable() {
	         	   public void run() 
	         	   {
	         		  String path = Environment.getExternalStorageDirectory().getPath();
	         		  int version = 0;
	         		  
	         		  try {
	         			  FileInputStream fis = new FileInputStream(path+"/Android/data/"+getPackageName()+"/files/moregame.bin");
	         			  DataInputStream dis = new DataInputStream(fis);
	         			  try {
	         				  version = dis.readInt();
	         			  } finally {
	         				  dis.close();
	         			  }
	         		  } catch (FileNotFoundException e) {
	         			  e.printStackTrace();
	         		  }  catch(IOException  e) {
	         			  e.printStackTrace();
	         		  }
	         		  
	         		  List<NameValuePair> params = new ArrayList<NameValuePair>();
	         		  params.add(new BasicNameValuePair("version", String.valueOf(version)));
	         		  params.add(new BasicNameValuePair("game", GetPackageName()));
	         		  byte[] data = Post2("http://gameserver.studio.example/GameServer/MoreGame2",params);
	         		  // A null, empty or first-byte -1 response leaves the old file in place.
	         		  if (data!=null && data.length>0 && data[0]!=-1)
	         		  {
	         			  System.out.print("save more game file");
	         			  SaveMoreGame(data);
	         		  }
	          	   }
	             }).start();
	        }
		}); 
	}
	
	public void dismissProgressDialog()
	{
		if(mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	
	// ids above 10000 go to UnionPay, above 100 to Alipay, the rest to SMS/MM billing
	public void f(int iapName)
	{
		// The id is stored before routing so the payment callbacks can report the same item later.
		// Above 10000 the lookup uses id minus 10000, so 10003 asks Iap for entry 3.
		mIapName = iapName;
		if (iapName>10000) {
			String price = Iap.GetPriceByFen(iapName-10000);
			String desc = Iap.GetDesc(iapName-10000);
			UnionPay(price,desc);
		}
        else if (iapName>100)
        {
			runOnUiThread(new Runnable() {
		        public void run() {
			        AlipayDelegate.Pay(GameActivity.this, mIapName);
		        }
			});
        } else if (iapName<=100) {
        	// The SMS path is taken whenever onCreate has created mSmsListener. The listener keeps
        	// the id that the order callback uses.
        	if (mSmsListener!=null)
            {
    			mSmsListener.mIapName = iapName;
    			runOnUiThread(new Runnable() {
        	        public void run() {
        	        	smspurchase.smsOrder(actInstance,IspInfo.GetOrderIdMMSms(mSmsListener.mIapName), actInstance.mSmsListener);
        	        }
        		});
            }
            else
            {
            	mMMListener.mIapName = iapName;
            	runOnUiThread(new Runnable() {
        	        public void run() {
        	        	mmpurchase.order(actInstance,IspInfo.GetOrderIdMM(mMMListener.mIapName), actInstance.mMMListener);
        	        }
        		});
            }
        }
	}

	/**
	 * Runs on the main thread for the message from UnionPay. A null or empty transaction number
	 * calls g.f with the stored id and shows a network-failure dialog. Otherwise the UnionPay
	 * plugin is launched with the number and mMode.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		Log.e("UnionPay", " " + msg.obj);
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		if (msg.obj == null || ((String) msg.obj).length() == 0) {
			g.f(mIapName, g.i(7));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("错误提示");
			builder.setMessage("网络连接失败,请重试!");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			return false;
		} else {
			String tn = (String) msg.obj;
			Log.d("UnionPay", tn);
			UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
					tn, mMode);
		}
		return false;
	}
	
	/**
	 * Only request code 10 is handled. Every outcome, a missing result included, calls g.f with
	 * the stored item id. Other codes go straight to super.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
         switch (requestCode) {  
         case 10:  
        	 if(data==null){  
        		 g.f(mIapName, g.i(7));
                 return;  
             }  
             String str=data.getExtras().getString("pay_result");  
             if(str.equalsIgnoreCase("success")){  
            	 g.f(mIapName, g.i(7));
             }else if(str.equalsIgnoreCase("fail")){  
            	 g.f(mIapName, g.i(7));
             }else if(str.equalsIgnoreCase("cancel")){  
            	 g.f(mIapName, g.i(7));
             }  
             break;  
         }
         super.onActivityResult(requestCode, resultCode, data);  
    }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come first, because the static helpers and the runnables below use actInstance.
		actInstance = this;
		
		String path = Environment.getExternalStorageDirectory().getPath();
		Log.d(TAG,path);
		_dirChecker(path+"/ElementsDefender/");
		_dirChecker(path+"/Android/data/"+getPackageName()+"/files/");
		// The share image path used by OnScreenShot and getShareIntent. Its parent directory is
		// created above.
		SHARE_IMAGE = "/sdcard/ElementsDefender/shareimage.jpg";
		
		Display display = getWindowManager().getDefaultDisplay();
    	
        DisplayMetrics dm = new DisplayMetrics();
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
  
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels; //获取屏幕尺寸
        int screenHeight = dm.heightPixels;
        mView = new GameView( getApplication() );
        // The view gets the pixel size of the default display before it is added to the layout.
        mView.SetScreenSize(screenWidth, screenHeight);
        
        try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			if (appInfo.metaData != null)
			{
				// The channel comes from the "UMENG_CHANNEL" manifest metadata and later becomes
				// part of UnionPay order numbers. An underscore in it is only logged.
				g.channel = appInfo.metaData.getString("UMENG_CHANNEL");
			}
			Log.i(TAG, g.channel);
			if (g.channel.contains("_"))
			{
				Log.e(TAG, "error channel with _ : " + g.channel);
			}
		} catch (PackageManager.NameNotFoundException e) {
			
		}
        
        // Requests fresh online parameters before MoreGameUrl is read. Only a non-empty value
        // replaces the default URL.
        MobclickAgent.updateOnlineConfig(this);
		
		String moreApp = MobclickAgent.getConfigParams( this, "MoreGameUrl" );
		if (moreApp.length()>0)
		{
			mMoreGameUrl = moreApp;
		}
		
		AbstractWeibo.initSDK(this);
		
		mLayout = new RelativeLayout(this);
		mLayout.addView( mView );
		
        setContentView( mLayout );
        
        String imsi = GetImsi();
        if (imsi.startsWith("46000") || imsi.startsWith("46002"))
		{
		} else if (imsi.startsWith("46007"))
		{
		}
        
        // SMS billing is set up with its own handler and listener. Failures in setAppInfo or
        // smsInit are only printed and do not stop start-up.
        SmsIAPHandler smshandler = new SmsIAPHandler(this);
		mSmsListener = new SmsIAPListener(this, smshandler);
		smspurchase = SMSPurchase.getInstance();
		try {
			smspurchase.setAppInfo("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			smspurchase.smsInit(this, mSmsListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        // The handler and the UpmpConfig fields are set before any UnionPay trade can start, since
        // UnionPay and UpmpService read them.
        mHandler = new Handler(this);
        UpmpConfig.VERSION = g.i(19);
        UpmpConfig.CHARSET = g.i(20);
        UpmpConfig.TRADE_URL = g.i(21);
        UpmpConfig.QUERY_URL = g.i(22);
        UpmpConfig.MER_ID = g.i(23);
        UpmpConfig.MER_BACK_END_URL = g.i(24);
        UpmpConfig.SIGN_TYPE = g.i(25);
        UpmpConfig.SECURITY_KEY = g.i(26);
       
        
        SharedPreferences settings = getSharedPreferences("config", MODE_PRIVATE);
        int l = settings.getInt(graphics, 0);
        mView.SetGraphics(l);
        
        // Starts the background more-games refresh once the external-storage directories exist.
        UpdateMoreGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCancel(AbstractWeibo weibo, int action) {
		Log.d(TAG, "share cancel");
	}
	@Override
	public void onComplete(AbstractWeibo weibo, int action,
			HashMap<String, Object> res) {
		Log.d(TAG, "share complete");
	}
	@Override
	public void onError(AbstractWeibo weibo, int action, Throwable t) {
		t.printStackTrace();
		Log.d(TAG, "share error");
	}
	
	/**
	 * A first back press reaches super only when g.b(27) is false, so the default back handling
	 * runs only then. Every other key, and repeated back presses, returns false without calling
	 * super.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    	if (g.b(27)) 
	    	{
	    		return false;
	    	}
	    	else {
	    		return super.onKeyDown(keyCode, event);
	    	}
	       
	    } 
	     
	    return false; 
	}
	
	/**
	 * Forwards pause and resume to both analytics agents and to the game view, so the view's
	 * rendering follows the activity's lifecycle.
	 */
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
		MobileAgent.onPause(this);
	    mView.onPause();
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	    MobileAgent.onResume(this);
	    mView.onResume();
	}
}
