/*
 * Defines the contract for an OkHttp WebSocket manager: start and stop the connection, read and
 * set an integer status, and send text or binary messages.
 */
package cn.ys.zkfl.domain.wsmanager;

import okhttp3.WebSocket;

import okio.ByteString;

interface IWsManager {

   void startConnect();

   void stopConnect();

   int getCurrentStatus();

   void setCurrentStatus(int currentStatus);

   boolean sendMessage(String msg);

   boolean sendMessage(ByteString byteString);

   boolean isWsConnected();

   WebSocket getWebSocket();

}
