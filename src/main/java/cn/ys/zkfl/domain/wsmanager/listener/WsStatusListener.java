/*
 * Base callback for WebSocket connection events. Every method has an empty body, so a subclass
 * overrides only the events it cares about: open, text or binary message, reconnect, closing,
 * closed and failure.
 */
package cn.ys.zkfl.domain.wsmanager.listener;

import okhttp3.Response;

import okio.ByteString;

public abstract class WsStatusListener
{

   public void onOpen(Response response)
   {
   }

   public void onMessage(String text)
   {
   }

   public void onMessage(ByteString bytes)
   {
   }

   public void onReconnect()
   {

   }

   public void onClosing(int code, String reason)
   {
   }

   public void onClosed(int code, String reason)
   {

   }

   public void onFailure(Throwable t, Response response)
   {

   }

}
