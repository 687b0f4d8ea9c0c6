<?xml version="1.0" encoding="UTF-8"?>
<!-- The app list that the stand-in server (stubs/appfeed) serves for Constants2.Url. -->
<apps>
	<app>
		<name>Quick Notes</name>
		<imagepath>http://www.appfeed.example/icons/notes.png</imagepath>
		<itunesurl>http://www.appfeed.example/apps/quick-notes</itunesurl>
		<price>Free</price>
		<desc>Jot down notes and lists.</desc>
	</app>
	<app>
		<name>Star Map</name>
		<imagepath>http://www.appfeed.example/icons/stars.png</imagepath>
		<itunesurl>http://www.appfeed.example/apps/star-map</itunesurl>
		<price>$1.99</price>
		<desc>Names the stars above you.</desc>
	</app>
	<app>
		<name>Tip Calc</name>
		<imagepath>http://www.appfeed.example/icons/tip.png</imagepath>
		<itunesurl>http://www.appfeed.example/apps/tip-calc</itunesurl>
		<price>$0.99</price>
		<desc>Splits the bill and the tip.</desc>
	</app>
</apps>
