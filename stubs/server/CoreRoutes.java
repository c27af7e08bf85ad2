/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of the core part.
 * .../image.png?w=W&h=H answers a PNG of W by H pixels (1 by 1 unless asked), its colour made from the path,
 * as the ad SDK's image loader (image.loader.ImageCache) fetches an ad's image.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.imageio.ImageIO;

final class CoreRoutes {
    private CoreRoutes() {
    }

    static void add(ZennetoServer server) {
        server.route("image.png", CoreRoutes::image);
    }

    private static String image(HttpExchange exchange, String host, String path) throws IOException {
        Map<String, String> query = ZennetoServer.query(exchange);
        BufferedImage image = new BufferedImage(Integer.parseInt(query.getOrDefault("w", "1")),
                Integer.parseInt(query.getOrDefault("h", "1")), BufferedImage.TYPE_INT_RGB);
        int colour = (host + "/" + path).hashCode() & 0xFFFFFF;
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        // The server sends a route's own content type as bytes, one a char.
        return new String(png.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
