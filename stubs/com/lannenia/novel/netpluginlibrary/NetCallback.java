// Stand-in for the app's IM network plugin library: the listener the plugin's own screens give to a request.
package com.lannenia.novel.netpluginlibrary;

public interface NetCallback extends NetPluginCallback {
}
