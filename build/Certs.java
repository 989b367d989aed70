/*
 * Creates a self-signed RSA key pair in a temporary folder with the running JDK's keytool, exports
 * its certificate and imports that into a new PKCS12 truststore. The three keytool runs must go in
 * this order, since each reads the previous one's output. Both stores are then moved into the
 * target folder, the truststore first. If only one of them exists, both are made again.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * Makes the stand-in server's self-signed certificate with the JDK's keytool: <target>/server.p12
 * (PKCS12, password "changeit", for the server's names) and <target>/truststore.p12 holding its
 * certificate. Skips when both exist.
 * Usage: java build/Certs.java <target dir>
 */
public class Certs {

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        Path server = target.resolve("server.p12"), trust = target.resolve("truststore.p12");
        if (Files.exists(server) && Files.exists(trust)) return;
        Files.createDirectories(target);
        Path work = Files.createTempDirectory("certs");
        // Uses keytool from the JDK running this code rather than whatever is on the PATH.
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.fleet.example", "-ext", "SAN=dns:api.fleet.example,dns:rest.fleet.example,dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", work.resolve("server.p12").toString(), "-storepass", "changeit");
        run(keytool, "-exportcert", "-alias", "server", "-keystore", work.resolve("server.p12").toString(),
                "-storepass", "changeit", "-file", work.resolve("server.cer").toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", work.resolve("server.cer").toString(),
                "-storetype", "PKCS12", "-keystore", work.resolve("truststore.p12").toString(), "-storepass", "changeit");
        Files.move(work.resolve("truststore.p12"), trust, StandardCopyOption.REPLACE_EXISTING);
        Files.move(work.resolve("server.p12"), server, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Runs one command with the build's console and throws, showing the command, on a non-zero
     * exit.
     */
    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(List.of(command)).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }
}
