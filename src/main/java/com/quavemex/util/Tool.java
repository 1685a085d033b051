/*
 * Static helpers that pages call with a callback id. They start device features such as the
 * dialer, the SMS composer, the camera, a QR scanner and a map app, schedule an alarm, add a
 * contact or share a web page, and then send the result to the page through the activity's toJs. A
 * few static fields are shared between calls: toGps stores the context and callback id,
 * openGPSSettings stores the LocationManager that setGps's listener reads, and toShareTo rebuilds
 * the WX API object each time. Every location callback ends in updateToNewLocation, which formats
 * the reply.
 */
package com.quavemex.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.quavemex.szrcsc.R;
import com.quavemex.szrcsc.activity.home.AlarmReceiver;
import com.quavemex.szrcsc.activity.home.LocationBaidu;
import com.quavemex.szrcsc.activity.home.OpenWebViewActivity;
import com.quavemex.szrcsc.activity.home.WebViewActivity;
import com.quavemex.szrcsc.datamanager.PreferenceHelper;
import com.quavemex.util.storage.StorageHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page-facing helpers. Most report back through toJs with the callback id and a "Success" or
 * "Failed" status, and they cast the context to WebViewActivity, so callers must pass that
 * activity (toCall also answers an OpenWebViewActivity).
 */
public class Tool {
	/**
	 * Assigned by openGPSSettings; the listener built in setGps reads it in onProviderEnabled, so
	 * openGPSSettings must have run before then.
	 */
	static  LocationManager locationManager;
	/**
	 * Built by setGps; each of its callbacks answers the page with the context and callback id
	 * that setGps captured.
	 */
	public static LocationListener locationListener;
	
	public static String TAG="Tool";
	/**
	 * Set by toGps together with _callbackId and kept across calls.
	 */
	private static Context context; 
	private static String _callbackId;
	private static IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
	
	/**
	 * JSON with title, content and webUrl keys, the keys that toShareTo reads.
	 */
	static String sharePayload = "{\"title\":\"分享职位\",\"content\":\"在示例招聘网求职\",\"webUrl\":\"http://www.jobs.example\"}";
	private AlarmManager mService;
	private boolean shareFromQQLogin = false;
	/**
	 * 拨打电话
	 * @param context
	 * @param _callbackId
	 * @param phoneNum
	 */
	public static void toCall(Context context, String _callbackId, String phoneNum) {
		// A null number is answered with Failed and starts nothing. Otherwise ACTION_DIAL opens
		// the dialer with the number filled in, without placing the call.
		try{
			if(phoneNum == null) {
				answer(context,_callbackId,"Failed","号码为空！~");
			} else {
				Intent phoneCall = new Intent("android.intent.action.DIAL",  
        				Uri.parse("tel:" + phoneNum));
        		// NEW_TASK lets startActivity work even when the context is not an Activity.
        		phoneCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(phoneCall);
				
        		answer(context,_callbackId,"Success","");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as no app handling the dial intent, is sent to the page as Failed
			// with the exception message.
			answer(context,_callbackId,"Failed",e.getMessage());
		}
	}

	/**
	 * Chooses which activity receives the reply; a context that is neither activity type causes a
	 * ClassCastException.
	 */
	private static void answer(Context context, String _callbackId, String state, String data) {
		if (context instanceof OpenWebViewActivity) {
			((OpenWebViewActivity)context).toJs(_callbackId,state,data);
		} else {
			((WebViewActivity)context).toJs(_callbackId,state,data);
		}
	}

	/** 验证定位信息 
	 * @param context
	 */
	private static boolean openGPSSettings(Context context) {
		// Returns true only when the GPS provider is enabled; otherwise it shows a short toast and
		// returns false.
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { 
		 return true; 
		} 
		Toast.makeText(context, "请开启GPS！", Toast.LENGTH_SHORT).show(); 
		return false;
	}
	
	/**
	 * 激活定位信息
	 * @param context
	 * @param _callbackId
	 */
	@SuppressWarnings("static-access")
	private static void setGps(final Context context, final String _callbackId) {
		//监视地理位置变化
		locationListener = new LocationListener() {
		 @Override  
		  public void onLocationChanged(Location location) {  
		   //每次位置发生变化，回调给页面
		   updateToNewLocation(context, location,_callbackId);  
		   Log.i(TAG, "时间："+location.getTime());   
		   Log.i(TAG, "经度："+location.getLongitude());   
		   Log.i(TAG, "纬度："+location.getLatitude());   
		   Log.i(TAG, "海拔："+location.getAltitude()); 
		  }   
		  @Override  
		  public void onProviderDisabled(String provider) {  
		      // A disabled provider is reported as a null location, which the page receives as
		      // Failed.
		      updateToNewLocation(context, null,_callbackId);   
		  }  
		  @Override  

		     public void onProviderEnabled(String provider) {  
		  //当GPS LocationProvider可用时，更新位置
		 	Location location = locationManager.getLastKnownLocation(provider);   
		 	// getLastKnownLocation can return null, and that case is also answered with Failed.
		 	updateToNewLocation(context, location,_callbackId);   
		}  
		     @Override  
		  public void onStatusChanged(String provider, int status, Bundle extras) {  
		   // Status changes are only logged; nothing is sent to the page.
		   switch(status) {  
		   case LocationProvider.OUT_OF_SERVICE:   
		    Log.i(TAG,"当前GPS状态为服务区外状态");    
		    break;   
		   case LocationProvider.TEMPORARILY_UNAVAILABLE:   
		    Log.i(TAG, "当前GPS状态为暂停服务状态");    
		    break;   
		   case LocationProvider.AVAILABLE:   
		    Log.i(TAG, "当前GPS状态为可见状态");    
		    break;  
		   }  
		  }  
		 };  
		}  

	
	/** 开启推送，同设置页的推送开关 */
	public static void toNotificationPush(Context context, String _callbackId) {
		// Saves the push switch as on before resuming JPush through the application context; this
		// method has no Failed path.
		PreferenceHelper.putBoolean(context, "notificaction", true);
		JPushInterface.resumePush(context.getApplicationContext());
		((WebViewActivity)context).toJs(_callbackId,"Success","");
	}
	
	/**
	 * Does not query the location itself. It returns LocationBaidu.gpsData as it stands and keeps
	 * the context and callback id in static fields.
	 */
	public static void toGps(Context _context, String callbackId) {
		// The context and callback id stay in static fields after this call returns.
		context = _context;
		_callbackId = callbackId;
		((WebViewActivity)context).toJs(_callbackId,"Success",LocationBaidu.gpsData);
	}
	
	/**
	 * Looks up contacts whose display name is exactly the fixed name. If any exist, it shows an
	 * info dialog whose OK button only closes it; otherwise it adds a contact with that name, the
	 * given phone and an empty email. Neither path sends anything to the page, and errors from
	 * adding are only printed.
	 */
	public static void toIntroduction(final Context context, final String _callbackId,String phone)
	{
		Uri contact = Phone.CONTENT_URI;     
		String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME};
		Cursor cu = context.getContentResolver().query(contact, PHONES_PROJECTION, "display_name = '我是新加的'", null, null);
		boolean added = cu.getCount() > 0;
		// The cursor is closed before the dialog is shown, so only the count is used.
		cu.close();
		if(added)
		{
			new AlertDialog.Builder(context)
			.setTitle(context.getResources().getString(R.string.info))
			.setMessage(context.getResources().getString(R.string.Have_add))
			.setNegativeButton(context.getResources().getString(R.string.ok), new NoOpClickListener()).show();
			
			return;
		}
		try
		{
			AddContact(context,"我是新加的",phone,"");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 存储卡可读写时回传应用的存储目录 */
	public static void toReadWrite(Context context, String _callbackId) {
		// MEDIA_MOUNTED means the card is mounted for both reading and writing; a read-only mount
		// has a separate state and is answered with Failed.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			((WebViewActivity)context).toJs(_callbackId,"Success",StorageHelper.getBasePath());
		} else {
			((WebViewActivity)context).toJs(_callbackId,"Failed","存储卡不可读写");
		}
	}

	/**
	 * 返回消息
	 * @param context
	 * @param _callbackId
	 */
	public static void onKeyBack(Context context,String _callbackId) {
		// Any exception, including a failed cast, is printed and swallowed, and no reply is sent.
		try {
			((WebViewActivity)context).onKeyBack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动发信息界面
	 * @param context
	 * @param _callbackId
	 * @param phoneNum
	 */
	public static void toSendMessage(Context context, String _callbackId, String phoneNum) {
		try{
			if(phoneNum == null) {
				((WebViewActivity)context).toJs(_callbackId,"Failed","号码为空！~");
			} else {
				// An smsto URI with ACTION_SENDTO opens a message composer addressed to the
				// number. No NEW_TASK flag is set, so the context has to be an Activity, as the
				// toJs cast already requires.
				Uri smsToUri = Uri.parse("smsto:" + phoneNum);   
            	Intent  mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);   
            	context.startActivity(mIntent);   
            	
            	((WebViewActivity)context).toJs(_callbackId,"Success","");
			}
		} catch (Exception e) {
			e.printStackTrace();
			((WebViewActivity)context).toJs(_callbackId,"Failed",e.getMessage());
		}
	}
	
	/**
	 * Builds a web-page share for the timeline scene from title, content and webUrl, with the
	 * camera drawable as its thumbnail. If the JSON fails to parse, those fields stay null. No
	 * reply is sent to the page.
	 */
	public static void toShareTo(Context context, String _callbackId, String shareJson) {
		String title=null,content=null,webUrl=null;
		// The argument is replaced by the fixed sharePayload.
		shareJson=Tool.sharePayload;
		try {
			JSONObject jsonobj = new JSONObject(shareJson);
			 title = jsonobj.getString("title");
			 content = jsonobj.getString("content");
			 webUrl = jsonobj.getString("webUrl");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
    	Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera);
        msg.thumbData = BitmapUtil.toByteArray(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// Made with this context and registered here; at class load there is no context yet.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		api.sendReq(req);
	}
	
	/**
	 * Makes the transaction id unique per request by adding the current epoch milliseconds after
	 * the type, or using the milliseconds alone when the type is null.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * 检测软件是否已安装
	 * @param context
	 * @param pkgName
	 * @return
	 */
	private static boolean isAvilible(Context context, String pkgName){
		 // Collects every installed package name and checks membership; a null package list gives
		 // false.
		 final PackageManager packageManager = context.getPackageManager();// 获取packagemanager  
		 List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息  
		 List<String> pName= new java.util.ArrayList<String>();// 用于存储所有已安装程序的包名  
			//从pinfo中将包名字逐一取出，压入pName list中  
			if(pinfo != null){  
			    for(int i=0; i<pinfo.size(); i++){  
			        String pn = pinfo.get(i).packageName;  
			        pName.add(pn);  
			    }  
			}  
			return pName.contains(pkgName);
	}
	
	/**
	 * 百度地图导航
	 * @param context
	 * @param _callbackId
	 * @param loc
	 */
	public static void navigation(Context context,String _callbackId,String loc )
	{
		// If the map app is not installed, only a toast is shown and nothing is started or sent to
		// the page.
		if(!isAvilible(context,"com.baidu.BaiduMap")){
              Toast.makeText(context,"请先安装百度地图",Toast.LENGTH_SHORT).show();
		} else {
	   Intent i1 = null;
	try {
	// Uri.encode escapes the destination, so spaces or ampersands in loc cannot break the query
	// string.
	i1 = Intent.getIntent(
			  "intent://map/direction?destination="+Uri.encode(loc)+"&mode=driving&region=&src=qualitysupervision#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
	} catch (URISyntaxException e) {
	e.printStackTrace();
	}
	 context.startActivity(i1); //启动调用
		}

	}
	
	/** 交给扫码程序；其结果 2020（state、date、callbackId）由 WebViewActivity.onActivityResult 回传页面 */
	public static void toQrScan(Context context, String _callbackId) {
		// Uses request code 0 and puts the callback id in the intent extras; if no scanner app
		// handles the action, the exception is answered with Failed.
		try {
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			intent.putExtra("callbackId", _callbackId);
			((Activity)context).startActivityForResult(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
			((WebViewActivity)context).toJs(_callbackId,"Failed",e.getMessage());
		}
	}
	
	public static void toNotification(Context context, String _callbackId, String deviceNotify) {
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");//设置日期格式
		Calendar calendar = Calendar.getInstance();
		// Request code 0 and flags 0 give the same PendingIntent on each call, so a new alarm set
		// through AlarmManager.set replaces the previous one and only one is pending at a time.
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context , AlarmReceiver.class), 0);
		try {
			// deviceNotify must match MM-dd-yyyy HH:mm:ss, or the page gets Failed.
			calendar.setTime(df.parse(deviceNotify));
			Date alarmTime = calendar.getTime();
			System.out.println("df.format(lastMonth)="+df.format(alarmTime));
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), mPendingIntent);
			
			((WebViewActivity)context).toJs(_callbackId,"Success","");
		} catch (ParseException e) {
			e.printStackTrace();
			((WebViewActivity)context).toJs(_callbackId,"Failed",e.getMessage());
		}
	}
	 
	/** 显示左侧菜单：向页面的 getMenu 取菜单（回调 initLeftMenu），拉开抽屉 */
	public static void toMenu(Context context, String _callbackId) {
		WebViewActivity activity = (WebViewActivity)context;
		activity.toJs(_callbackId,"Success","");
		// Success is sent before the menu request. The drawer is found as the parent of lv_menu,
		// so that view must be a direct child of the DrawerLayout or the cast throws.
		activity.toJsNormal("getMenu", "");
		((DrawerLayout)activity.findViewById(R.id.lv_menu).getParent()).openDrawer(Gravity.LEFT);
	}
	/**
	 * Forwards to the activity; failures are printed only and nothing is sent to the page.
	 */
	public static void addNotificaction(Context context, String _callbackId,String jsonStr,String time, String showDetail)
	{
		try {
			((WebViewActivity)context).addNotificaction(jsonStr,time,showDetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void callCamera(Activity context, String fileName, String _callbackId) {
		try {
        	// The photo is written to fileName at the root of external storage through
        	// EXTRA_OUTPUT, and the result comes back to the activity with request code 0.
        	Uri imgUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),fileName));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            intent.putExtra("callbackId", _callbackId);
            context.startActivityForResult(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
			((WebViewActivity)context).toJs(_callbackId,"Failed",e.getMessage());
		} 
	}

	/**
	 * 添加联系人
	 * 
	 * @param ac
	 * @param name
	 * @param phoneNum
	 * @param emailNum
	 */
	public static void AddContact(Context ac, String name, String phoneNum,
			String emailNum) throws OperationApplicationException,
			RemoteException {
		// Index of the raw-contact insert in the batch; each data-row back reference points to
		// operation 0 and takes its new row id as raw_contact_id.
		int id = 0;
		// 首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
		Uri rawContactUri = Uri
				.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = ac.getContentResolver();

		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

		ContentProviderOperation.Builder builder = ContentProviderOperation
				.newInsert(rawContactUri);
		// The raw contact is stored with no account name.
		builder.withValue("account_name", null);
		operations.add(builder.build());

		// 往data表入姓名数据
		Uri dataUri = Uri.parse("content://com.android.contacts/data");
		builder = ContentProviderOperation.newInsert(dataUri);
		builder.withValueBackReference("raw_contact_id", id);// 填入backValue
		builder.withValue("mimetype", "vnd.android.cursor.item/name");
		// In the name row, data2 is the given-name column.
		builder.withValue("data2", name);
		operations.add(builder.build());

		// 往data表入电话数据
		builder = ContentProviderOperation.newInsert(dataUri);
		builder.withValueBackReference("raw_contact_id", 0);// 填入backValue
		builder.withValue("mimetype", "vnd.android.cursor.item/phone_v2");
		builder.withValue("data1", phoneNum);
		// For phone rows, type 2 is mobile; for email rows below, type 2 is work.
		builder.withValue("data2", "2");
		operations.add(builder.build());

		// 往data表入Email数据
		builder = ContentProviderOperation.newInsert(dataUri);
		builder.withValueBackReference("raw_contact_id", 0);// 填入backValue
		builder.withValue("mimetype", "vnd.android.cursor.item/email_v2");
		builder.withValue("data1", emailNum);
		builder.withValue("data2", "2");
		operations.add(builder.build());

		// All four inserts are applied as one batch; failures surface as the declared
		// OperationApplicationException or RemoteException.
		resolver.applyBatch("com.android.contacts", operations);
	}
	
	
	/**
	 * 定位
	 * @param context
	 * @param location
	 * @param _callbackId
	 */
	static void updateToNewLocation(Context context, Location location, String _callbackId) {
		  // Sends latitude and longitude as one labelled string; a null location is answered with
		  // Failed.
		  if (location != null) {   
		   String   gpsData = "纬度:"+location.getLatitude()+",经度:"+location.getLongitude();
		   ((WebViewActivity)context).toJs(_callbackId,"Success",gpsData);
		  } else { 
    		  ((WebViewActivity)context).toJs(_callbackId,"Failed","无法获取地理信息");
		  }  
	}

}
