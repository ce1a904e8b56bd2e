/*
 * Static wrappers around platform APIs: named RenderNodes for a main and a shadow layer, their
 * positioning, and TLS session tickets for an SSLSocket.
 */
package app.render;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class LayerHelper {
    public static RenderNode createMainLayer() {
        return new RenderNode("OffscreenLayer.main");
    }

    /**
     * Places the node at the origin, so width 300 and height 200 give bounds (0, 0, 300, 200);
     * setNodeBounds instead takes right and bottom edges.
     */
    public static void setNodeSize(RenderNode node, int width, int height) {
        node.setPosition(0, 0, width, height);
    }

    public static void setNodeBounds(RenderNode node, int left, int top, int right, int bottom) {
        node.setPosition(left, top, right, bottom);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static RenderNode createShadowLayer() {
        return new RenderNode("OffscreenLayer.shadow");
    }
}
