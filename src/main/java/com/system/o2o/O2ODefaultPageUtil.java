/*
 * Builds a fixed life page index locally from string resources and drawables, with no network
 * access. getO2ODefaultIndex puts a title module first and then the three card modules from
 * getLifeCardModule, so the list order matches the orderNo values 1 to 4. Each card element pairs
 * a drawable reference with an action of type ACTION_TYPE_DO. The action flag selects a handler
 * and the parameter carries a percent-encoded url value. The Context given to the constructor is
 * used only to read strings, so it must stay usable for as long as these methods are called.
 */
package com.system.o2o;

import android.content.Context;

import com.dalnovex.launcher.R;
import com.system.o2o.protocol.LifePage;

import java.util.ArrayList;
import java.util.List;

public class O2ODefaultPageUtil {

	private Context mContext;
	
	public O2ODefaultPageUtil(Context contx) {
		mContext = contx;
	}
	
	/**
	 * Each call makes new builders and reads the strings again, so a locale change in the Context
	 * shows up on the next call.
	 */
	public LifePage.Index getO2ODefaultIndex() {
		List<LifePage.ModuleInfo> moduleList = new ArrayList<LifePage.ModuleInfo>();
		moduleList.add(getTitleModule());
		moduleList.addAll(getLifeCardModule());
		 LifePage.Index.Builder builder = LifePage.Index.newBuilder();
		 builder.addAllModuleList(moduleList);
		 return builder.build();
	}
	
	/**
	 * Module type 5 sets the title apart from the card modules, which all use type 4.
	 */
	private LifePage.ModuleInfo getTitleModule() {
		LifePage.ModuleInfo.Builder builder = LifePage.ModuleInfo.newBuilder();
		builder.setModuleId(5);
		builder.setModuleType(5);
		builder.setOrderNo(1);
		builder.setModuleName(mContext.getString(R.string.o2o_module_title_default));
		return builder.build();
	}
	
	/**
	 * Returns three modules, all with id and type 4 and orderNo 2, 3 and 4. The first has eight
	 * elements; the other two have four each. A new Action builder is made only here and at elem2,
	 * so every other element's action is built from the shared builder.
	 */
	private List<LifePage.ModuleInfo> getLifeCardModule() {
		List<LifePage.ModuleInfo> modules = new ArrayList<LifePage.ModuleInfo>();
		
		LifePage.Action.Builder actionBuilder = LifePage.Action.newBuilder();
		//LifeCard Module
		LifePage.ModuleInfo.Builder builder = LifePage.ModuleInfo.newBuilder();
		builder.setModuleId(4);
		builder.setModuleType(4);
		builder.setOrderNo(2);
		List<LifePage.ModuleElem> moduleElemList;
		moduleElemList = new ArrayList<LifePage.ModuleElem>();
		LifePage.ModuleElem.Builder bannerBuilder;
		//elem1
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_0);
		bannerBuilder.setElemName("dache");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_TAXI);
		// The parameter is key=value with the url value percent-encoded: ':' becomes %3A and '/'
		// becomes %2F. The inner '?', '=' and '&' become %3F, %3D and %26, so they do not split
		// the outer parameter.
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fapi.kuaidadi.com%3A9898%2Ftaxi%2Fh5%2Findex.htm%3Fsource%3DYOUR_SOURCE_ID%26key%3DYOUR_API_KEY");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem2
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_1);
		bannerBuilder.setElemName("huafei");
		// A fresh Action builder is made here and this element sets no parameter; the elements
		// that follow keep using this same builder instead of making a new one.
		actionBuilder = LifePage.Action.newBuilder();
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_RECHARGE);
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem3
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_2);
		bannerBuilder.setElemName("kuaidi");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_EXPRESS);
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem4
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_3);
		bannerBuilder.setElemName("changyongdianhua");
		
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fyellowpage.web.o2o-server.example%2Findex");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem5
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_4);
		bannerBuilder.setElemName("dianying");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_MAIZUO);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fm.maizuo.com%2F");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem6
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_5);
		bannerBuilder.setElemName("test");
		bannerBuilder.setElemName("dazhongdianping");
		
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_DIANPING);
		// Two key=value pairs, redirectUrl and url, each percent-encoded and joined by a plain
		// '&'. Splitting on '&' and then on '=' therefore yields exactly two entries.
		actionBuilder.setActionParam("redirectUrl=http%3A%2F%2Flite.m.dianping.com%2FXsIjfqttAr&" + O2OConstants.KEY_URL + "=http%3A%2F%2Flite.m.dianping.com%2Fgroup%2Fshenzhen%2Fc%2F10_0_10_0");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem7
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_6);
		bannerBuilder.setElemName("caipiao");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2F5.9188.com");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem8
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_7);
		bannerBuilder.setElemName("waimai");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fwaimai.baidu.com%2F");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		
		
		builder.addAllModuleElem(moduleElemList);
		modules.add(builder.build());
		
		
		// A new builder and a new list are taken here. Reusing the old list would also put the
		// first module's eight elements into this one, since addAllModuleElem adds the whole list.
		builder = LifePage.ModuleInfo.newBuilder();
		builder.setModuleId(4);
		builder.setModuleType(4);
		builder.setModuleName(mContext.getString(R.string.o2o_default_lifecard_label));
		builder.setOrderNo(3);
		moduleElemList = new ArrayList<LifePage.ModuleElem>();
		
		//elem1
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_8);
		bannerBuilder.setElemName("jipiao");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fflight%2F");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem2
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_9);
		bannerBuilder.setElemName("jiudian");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fm.ctrip.com%2Fwebapp%2Fhotel%2F");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem3
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_10);
		bannerBuilder.setElemName("daijia");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fh5.edaijia.cn%2F");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem4
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_11);
		bannerBuilder.setElemName("lirenfuwu");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_DIANPING);
		// Same redirectUrl as elem6 of the first module; only the category path segment of url
		// differs, 50_0_10_0 instead of 10_0_10_0.
		actionBuilder.setActionParam("redirectUrl=http%3A%2F%2Flite.m.dianping.com%2FXsIjfqttAr&" + O2OConstants.KEY_URL + "=http%3A%2F%2Flite.m.dianping.com%2Fgroup%2Fshenzhen%2Fc%2F50_0_10_0");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		
		builder.addAllModuleElem(moduleElemList);
		modules.add(builder.build());
		
		
		// Third card module, orderNo 4, with its own label string and four elements that all open
		// through ACTION_WEB.
		builder = LifePage.ModuleInfo.newBuilder();
		builder.setModuleId(4);
		builder.setModuleType(4);
		builder.setModuleName(mContext.getString(R.string.o2o_default_new_label));
		builder.setOrderNo(4);
		moduleElemList = new ArrayList<LifePage.ModuleElem>();
		
		//elem1
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_12);
		bannerBuilder.setElemName("kanxiaoshuo");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fs.iyd.cn%2Fmobile%2Fbook%2Findex%2FYOUR_PARTNER%2FYOUR_CHANNEL_ID");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem2
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_13);
		bannerBuilder.setElemName("tiyue");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fapp.myzaker.com%2Fnews%2Fapp.php%3Fapp_id%3D8%26f%3DNormal");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem3
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_14);
		bannerBuilder.setElemName("yule");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fapp.myzaker.com%2Fnews%2Fapp.php%3Fapp_id%3D660%26f%3DNormal");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		//elem4
		bannerBuilder = LifePage.ModuleElem.newBuilder();
		bannerBuilder.setElemPic("drawable://" + R.drawable.o2o_default_lifecard_15);
		bannerBuilder.setElemName("meinvtu");
		actionBuilder.setActionType(O2OConstants.ACTION_TYPE_DO);
		actionBuilder.setActionFlag(O2OConstants.ACTION_WEB);
		actionBuilder.setActionParam(O2OConstants.KEY_URL + "=http%3A%2F%2Fapp.myzaker.com%2Fmeitu%2Fapp.php%3Fapp_id%3D1156%26f%3DNormal");
		bannerBuilder.setAction(actionBuilder.build());
		moduleElemList.add(bannerBuilder.build());
		
		builder.addAllModuleElem(moduleElemList);
		modules.add(builder.build());
		
		// The index builder adds these after the title module, so their order in this list is the
		// order they appear in the index.
		return modules;
	}
}
