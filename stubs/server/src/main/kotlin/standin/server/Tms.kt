/*
 * Stand-in for the payment REST server: the terminal-management (TMS) endpoints of TmsAPI, over
 * HTTPS with client certificates. The server's certificate (data/tls/server.p12) and the SDK's
 * client key store (data/tls/client-test.p12, client-prod.p12) are issued by this project's test CA
 * (data/tls/ca.pem, shipped to the SDK as 001_mx res/raw/bbva_ccr_sign.pem); make-certs.sh remakes
 * them. GET key/presigned (REST port) hands out a signed, 15-minute URL of the client key store.
 *
 * TMS paths end in "/login" (log-on 0800 and close 0100, an ISO-8583-style hex message in the form
 * field IN_PARAM.isoString) or "/DownSTMFile" (HEAD and GET of a file of data/tms/); whatever comes
 * before (…/services/TPV/V01/) is accepted, since the SDK keeps its configured base path.
 */
package standin.server

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets.US_ASCII
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

object Tms {
    const val SERVER_STORE_PASSWORD = "standin-server"
    private val stamp = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

    fun keyStoreName(): String = if (Main.keystoreEnv == "prod") "client-prod.p12" else "client-test.p12"

    private fun sign(text: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(Main.secret, "HmacSHA256"))
        return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    /** The data of GET key/presigned: a URL of the client key store, valid for 15 minutes. */
    fun presignedKeyStoreUrl(): String {
        val name = keyStoreName()
        val expires = Instant.now().epochSecond + 900
        return "${Main.publicUrl}/files/tms/$name?expires=$expires&signature=${sign("$name|$expires")}"
    }

    /** GET /files/tms/{name}: the key store, when the URL's signature holds and it has not expired. */
    fun keyStoreDownload(req: Req, name: String): Resp {
        if (name != "client-test.p12" && name != "client-prod.p12") throw notFound("No such file")
        val expires = req.q("expires")?.toLongOrNull() ?: throw forbidden()
        if (req.q("signature") != sign("$name|$expires")) throw forbidden()
        if (expires < Instant.now().epochSecond) throw ApiError(403, linkedMapOf("message" to "Request has expired"))
        return Resp(200, Main.dataFile("tls/$name").readBytes(), "application/x-pkcs12")
    }

    fun start(port: Int): HttpsServer {
        val server = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
        val ssl = sslContext()
        server.httpsConfigurator = object : HttpsConfigurator(ssl) {
            override fun configure(params: HttpsParameters) {
                val p = ssl.defaultSSLParameters
                p.needClientAuth = true
                params.setSSLParameters(p)
            }
        }
        server.createContext("/") { ex -> Main.serve(ex, "tms") { req, segments -> handle(req, segments) } }
        server.executor = java.util.concurrent.Executors.newFixedThreadPool(4)
        server.start()
        return server
    }

    private fun sslContext(): SSLContext {
        val keys = KeyStore.getInstance("PKCS12")
        Main.dataFile("tls/server.p12").inputStream().use { keys.load(it, SERVER_STORE_PASSWORD.toCharArray()) }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        kmf.init(keys, SERVER_STORE_PASSWORD.toCharArray())
        val trust = KeyStore.getInstance(KeyStore.getDefaultType())
        trust.load(null, null)
        Main.dataFile("tls/ca.pem").inputStream().use { input ->
            CertificateFactory.getInstance("X.509").generateCertificates(input).forEachIndexed { i, c -> trust.setCertificateEntry("ca$i", c) }
        }
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        tmf.init(trust)
        return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, tmf.trustManagers, null) }
    }

    private fun handle(req: Req, segments: List<String>): Resp = synchronized(Store.lock) {
        when (segments.lastOrNull()) {
            "login" -> if (req.method == "POST") login(req) else textResp(405, "POST only")
            "DownSTMFile" -> when (req.method) {
                "GET", "HEAD" -> download(req)
                else -> textResp(405, "GET or HEAD only")
            }
            else -> textResp(404, "No TMS endpoint at /${segments.joinToString("/")}")
        }
    }

    private fun terminalFor(serial: String?, password: String?): Pair<Merchant, Terminal>? {
        val found = serial?.let { Store.terminalBySerial(it) } ?: return null
        if (password != null && found.second.tmsPassword.isNotEmpty() && password != found.second.tmsPassword) return null
        return found
    }

    // ---- log-on and close ----

    private class IsoRequest(val type: String, val tpdu: String, val field3: String, val field11: String, val fields: Map<String, String>)

    /**
     * Fields are read at fixed offsets, and the bitmap is skipped rather than read, so only
     * requests laid out exactly as the expected log-on and close messages parse; under ISO 8583 a
     * parser finds which fields follow from the bitmap. Any mismatch, such as a length prefix that
     * disagrees with the body or a short string, gives null.
     */
    private fun parseIso(hex: String): IsoRequest? = try {
        val length = hex.substring(0, 4).toInt(16)
        val body = hex.substring(4)
        if (body.length != length * 2) null else {
            val tpdu = body.substring(0, 10)
            val type = body.substring(10, 14)
            // TPDU (5 bytes), type (2), version (2), bitmap (8), field 3 (3), field 11 (3), then field 64:
            // its length in four decimal digits and its bytes, "code=value" entries split by 0x1C.
            val f3 = body.substring(34, 40)
            val f11 = body.substring(40, 46)
            val size = body.substring(46, 50).toInt()
            val data = body.substring(50, 50 + size * 2)
            val text = data.chunked(2).map { it.toInt(16).toChar() }.joinToString("")
            val fields = text.split('\u001c').associate { it.substringBefore('=') to it.substringAfter('=', "") }
            IsoRequest(type, tpdu, f3, f11, fields)
        }
    } catch (e: Exception) {
        null
    }

    private fun login(req: Req): Resp {
        val form = parseQuery(req.text.trim())
        val iso = parseIso(form["IN_PARAM.isoString"].orEmpty()) ?: return textResp(400, "IN_PARAM.isoString is missing or malformed")
        val serial = iso.fields["00"] ?: req.header("SGWSN")
        val found = terminalFor(serial, form["IN_PARAM.passwordPos"])
        val now = ZonedDateTime.now(found?.first?.zone ?: ZoneOffset.UTC)
        val code = when {
            serial == null || Store.terminalBySerial(serial) == null -> "14"
            found == null -> "55"
            else -> "00"
        }
        val out = LinkedHashMap<String, String>()
        out["00"] = serial ?: ""
        val responseType: String
        if (iso.type == "0800") {
            responseType = "0810"
            if (found != null) {
                val (_, t) = found
                iso.fields["0I"]?.takeIf { it.isNotBlank() }?.let { t.appVersion = it }
                t.lastLogon = now
                val pkg = Store.tmsPackages.obj(iso.fields["05"] ?: t.model) ?: Store.tmsPackages.obj(t.model)
                val file = pkg?.str("file")?.let { Main.dataFile(it) }?.takeIf { it.isFile }
                val update = file != null && pkg?.str("version") != t.appVersion
                out["01"] = sha("tms", t.serial, now.format(stamp)).take(16)
                out["02"] = "LIC-${t.serial}"
                out["07"] = if (update) "1" else "0"
                out["08"] = if (update) "${Main.tmsPublicUrl}/mtpv_mx_web/mtpv_mult_web_mtpv_01/services/TPV/V01/DownSTMFile?IN_PARAM.fileName=.//${file!!.name}" else ""
                out["09"] = if (update) sha256Hex(file!!) else ""
                out["0N"] = now.format(stamp)
                out["0M"] = if (update) file!!.length().toString() else "0"
            }
        } else if (iso.type == "0100") {
            responseType = "0110"
            if (found != null) {
                found.second.lastLogon = now
                out["0A"] = now.format(DateTimeFormatter.BASIC_ISO_DATE).take(8)
                out["0B"] = now.format(DateTimeFormatter.ofPattern("HHmmss"))
            }
        } else {
            return textResp(400, "Unknown message type ${iso.type}")
        }
        val f64 = out.entries.joinToString("\u001c") { "${it.key}=${it.value}" }.toByteArray(US_ASCII)
        val hex = StringBuilder()
        hex.append(responseType).append(iso.tpdu).append("0000").append("0000")
        hex.append("2020000002000001")
        hex.append(iso.field3).append(iso.field11)
        hex.append(hexAscii(code))
        hex.append("%04d".format(f64.size)).append(f64.joinToString("") { "%02X".format(it) })
        return textResp(200, "isoString=$hex")
    }

    // ---- files ----

    private fun rangeOf(req: Req, length: Long): LongRange? {
        // Only the first start-end pair is taken. A suffix range such as bytes=-500, which HTTP
        // defines as the last 500 bytes, has no digits before the dash, so it finds no match and
        // the whole file is served with 200. In a list of ranges such as 0-99,200-299, only 0-99
        // is served.
        val text = req.header("Range") ?: req.q("IN_PARAM.headSMT") ?: return null
        val m = Regex("(\\d+)-(\\d*)").find(text) ?: return null
        val from = m.groupValues[1].toLong()
        val to = m.groupValues[2].toLongOrNull()?.coerceAtMost(length - 1) ?: (length - 1)
        if (from > to || from >= length) return null
        return from..to
    }

    private fun download(req: Req): Resp {
        val serial = req.q("IN_PARAM.idPos") ?: req.header("SGWSN")
        if (terminalFor(serial, req.q("IN_PARAM.passwordPos")) == null) return textResp(403, "Unknown terminal or wrong password")
        val name = req.q("IN_PARAM.fileName")?.substringAfterLast('/')?.takeIf { Regex("[A-Za-z0-9._-]+").matches(it) }
            ?: return textResp(400, "IN_PARAM.fileName is missing or not a plain file name")
        val file = Main.dataFile("tms/$name")
        if (!file.isFile) return textResp(404, "No file $name")
        val length = file.length()
        val range = rangeOf(req, length)
        val headers = linkedMapOf(
            "ETag" to "\"${md5Hex(file)}\"",
            "Keep-Alive" to "timeout=5, max=100",
            "Last-Modified" to DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC)),
            "Content-Range" to "bytes ${range?.first ?: 0}-${range?.last ?: (length - 1)}/$length",
            "Accept-Ranges" to "bytes",
        )
        if (req.method == "HEAD") {
            headers["Content-Length"] = length.toString()
            return Resp(200, ByteArray(0), "application/zip", headers)
        }
        val bytes = file.readBytes()
        return if (range == null) Resp(200, bytes, "application/zip", headers)
        else Resp(206, bytes.copyOfRange(range.first.toInt(), range.last.toInt() + 1), "application/zip", headers)
    }

    private fun sha256Hex(f: File) = MessageDigest.getInstance("SHA-256").digest(f.readBytes()).joinToString("") { "%02X".format(it) }
    private fun md5Hex(f: File) = MessageDigest.getInstance("MD5").digest(f.readBytes()).joinToString("") { "%02x".format(it) }
}
