package com.lorremex.browserplusnew;

public final class R {
    public static final class array {
        public static final int Search_array=0x7f050000;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int primaryTextColor=0x7f010001;
        public static final int secondaryTextColor=0x7f010002;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
    }
    public static final class drawable {
        public static final int aboutus=0x7f020000;
        public static final int aboutusbig=0x7f020001;
        public static final int add=0x7f020002;
        public static final int add02=0x7f020003;
        public static final int b01=0x7f020004;
        public static final int b02=0x7f020005;
        public static final int back=0x7f020006;
        public static final int back002=0x7f020007;
        public static final int back01=0x7f020008;
        public static final int back02=0x7f020009;
        public static final int back2his=0x7f02000a;
        public static final int backhis=0x7f02000b;
        public static final int backword=0x7f02000c;
        public static final int bo1=0x7f02000d;
        public static final int book=0x7f02000e;
        public static final int book002=0x7f02000f;
        public static final int book01=0x7f020010;
        public static final int book02=0x7f020011;
        public static final int bookopen=0x7f020012;
        public static final int bookopen02=0x7f020013;
        public static final int bopen=0x7f020014;
        public static final int bplus=0x7f020015;
        public static final int but=0x7f020016;
        public static final int but02=0x7f020017;
        public static final int delete_all=0x7f020018;
        public static final int delete_all2=0x7f020019;
        public static final int delete_all_book=0x7f02001a;
        public static final int delete_each_book=0x7f02001b;
        public static final int delhis=0x7f02001c;
        public static final int download=0x7f02001d;
        public static final int for01=0x7f02001e;
        public static final int for02=0x7f02001f;
        public static final int forward=0x7f020020;
        public static final int fullscreen=0x7f020021;
        public static final int fullscreen02=0x7f020022;
        public static final int fullscreen03=0x7f020023;
        public static final int history=0x7f020024;
        public static final int history2=0x7f020025;
        public static final int ic_tab_album=0x7f020026;
        public static final int ic_tab_artists=0x7f020027;
        public static final int ic_tab_songs=0x7f020028;
        public static final int icone=0x7f020029;
        public static final int lb=0x7f02002a;
        public static final int newlogo=0x7f02002b;
        public static final int onoff=0x7f02002c;
        public static final int pb=0x7f02002d;
        public static final int plus01=0x7f02002e;
        public static final int plus02=0x7f02002f;
        public static final int porback01=0x7f020030;
        public static final int porback02=0x7f020031;
        public static final int porbackword=0x7f020032;
        public static final int porbook01=0x7f020033;
        public static final int porbook02=0x7f020034;
        public static final int porbopen=0x7f020035;
        public static final int porbplus=0x7f020036;
        public static final int porfor01=0x7f020037;
        public static final int porfor02=0x7f020038;
        public static final int porforward=0x7f020039;
        public static final int porfullscreen=0x7f02003a;
        public static final int porfullscreen02=0x7f02003b;
        public static final int porfullscreen03=0x7f02003c;
        public static final int porplus01=0x7f02003d;
        public static final int porplus02=0x7f02003e;
        public static final int porrefresh=0x7f02003f;
        public static final int porrefresh01=0x7f020040;
        public static final int porrefresh02=0x7f020041;
        public static final int refresh=0x7f020042;
        public static final int refresh01=0x7f020043;
        public static final int refresh02=0x7f020044;
        public static final int s=0x7f020045;
        public static final int s0222=0x7f020046;
        public static final int s023=0x7f020047;
        public static final int satting=0x7f020048;
        public static final int search=0x7f020049;
        public static final int settingback=0x7f02004a;
        public static final int t01=0x7f02004b;
        public static final int t02=0x7f02004c;
        public static final int t03=0x7f02004d;
        public static final int t04=0x7f02004e;
        public static final int t05=0x7f02004f;
        public static final int t06=0x7f020050;
        public static final int t1=0x7f020051;
        public static final int t2=0x7f020052;
        public static final int t3=0x7f020053;
        public static final int t4=0x7f020054;
        public static final int t5=0x7f020055;
        public static final int t6=0x7f020056;
        public static final int tab4=0x7f020057;
        public static final int tab5=0x7f020058;
        public static final int tab6=0x7f020059;
    }
    public static final class id {
        public static final int Dbook=0x7f070027;
        public static final int Dhis=0x7f070026;
        public static final int Vhis=0x7f070023;
        public static final int aboutus=0x7f070028;
        public static final int ad=0x7f070011;
        public static final int back=0x7f070001;
        public static final int bookmark_his=0x7f070005;
        public static final int clearcache=0x7f070022;
        public static final int contact=0x7f070003;
        public static final int delete=0x7f07000e;
        public static final int delete_all=0x7f070007;
        public static final int desc=0x7f07002c;
        public static final int dev=0x7f070002;
        public static final int download=0x7f07002d;
        public static final int each_item=0x7f07000d;
        public static final int front=0x7f070019;
        public static final int fullscreen=0x7f07001d;
        public static final int heading=0x7f070008;
        public static final int icon=0x7f07000c;
        public static final int layouttable=0x7f070029;
        public static final int list=0x7f070006;
        public static final int logo=0x7f070000;
        public static final int no=0x7f070024;
        public static final int percenthome=0x7f070016;
        public static final int plus=0x7f07001b;
        public static final int price=0x7f07002b;
        public static final int progressbar_Horizontal=0x7f070017;
        public static final int querry=0x7f070014;
        public static final int refresh=0x7f07001c;
        public static final int search=0x7f07001e;
        public static final int search_spinner=0x7f07001f;
        public static final int seek=0x7f070025;
        public static final int site=0x7f070004;
        public static final int spinner=0x7f07001a;
        public static final int taskRow=0x7f07000a;
        public static final int taskRow_innerLayout=0x7f07000b;
        public static final int task_description=0x7f07000f;
        public static final int text=0x7f070013;
        public static final int text1=0x7f070015;
        public static final int text3=0x7f070020;
        public static final int text6=0x7f07002a;
        public static final int toggle=0x7f070021;
        public static final int top=0x7f070010;
        public static final int url=0x7f070012;
        public static final int web=0x7f070009;
        public static final int webview=0x7f070018;
    }
    public static final class layout {
        public static final int aboutuseventslist=0x7f030000;
        public static final int aboutusimage=0x7f030001;
        public static final int dialog_delete=0x7f030002;
        public static final int dialog_view=0x7f030003;
        public static final int fullscreen=0x7f030004;
        public static final int list_delete_row=0x7f030005;
        public static final int list_item_row=0x7f030006;
        public static final int main=0x7f030007;
        public static final int main1=0x7f030008;
        public static final int main6=0x7f030009;
        public static final int relativemain=0x7f03000a;
        public static final int splash=0x7f03000b;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
        public static final int search_prompt=0x7f040002;
    }
    public static final class style {
        public static final int Theme=0x7f060000;
        public static final int Theme_Transparent=0x7f060001;
    }
    public static final class styleable {
        /**  AdView tag attributes 
         */
        public static final int[] com_admob_android_ads_AdView={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004
		};
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
    }
}
