/*
 * Stand-in for the payment REST server: the HTTP plumbing shared by every part of it. A request is
 * read into a Req (raw path split into decoded segments, query, body), handed to the first Route
 * whose method and segment pattern match, and the handler's Resp is written back. Errors travel as
 * ApiError, whose body is the JSON the SDK's error parsers read (ErrorHandlerImpl in 003_data):
 * {"category", "description", "http_code", "error_code", "request_id"}.
 */
package standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().setPrettyPrinting().create()
private val compactGson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

fun toJsonText(value: Any?, pretty: Boolean = false): String = (if (pretty) gson else compactGson).toJson(value)

/** One request as the handlers see it. */
class Req(val ex: HttpExchange, val method: String, val segments: List<String>, val query: Map<String, String>, val body: ByteArray) {
    val text: String by lazy { String(body, UTF_8) }

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)

    /** A query value; an empty value ("endDate=") counts as absent. */
    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }

    /** The body as a JSON object; an empty body is an empty object. */
    fun json(): JsonObject {
        if (text.isBlank()) return JsonObject()
        val element = try {
            JsonParser.parseString(text)
        } catch (e: Exception) {
            throw badRequest("The request body is not valid JSON: ${e.message}")
        }
        if (!element.isJsonObject) throw badRequest("The request body must be a JSON object")
        return element.asJsonObject
    }

    /** The body as any JSON value (for list bodies). */
    fun jsonValue(): JsonElement? = if (text.isBlank()) null else try {
        JsonParser.parseString(text)
    } catch (e: Exception) {
        throw badRequest("The request body is not valid JSON: ${e.message}")
    }
}

class Resp(val status: Int, val body: ByteArray, val contentType: String?, val headers: Map<String, String> = emptyMap())

fun jsonResp(status: Int, value: Any?) = Resp(status, toJsonText(value, pretty = true).toByteArray(UTF_8), "application/json; charset=utf-8")
fun textResp(status: Int, text: String, type: String = "text/plain; charset=utf-8") = Resp(status, text.toByteArray(UTF_8), type)
fun emptyResp(status: Int = 200) = Resp(status, ByteArray(0), null)

/** An error answer: status and the JSON body the SDK parses. */
class ApiError(val status: Int, val body: Map<String, Any?>) : Exception(body["description"]?.toString() ?: body["message"]?.toString())

fun openPayError(status: Int, errorCode: Int, description: String, category: String = "request", extra: Map<String, Any?> = emptyMap()) =
    ApiError(status, linkedMapOf<String, Any?>(
        "category" to category,
        "description" to description,
        "http_code" to status,
        "error_code" to errorCode,
        "request_id" to UUID.randomUUID().toString(),
    ) + extra)

fun badRequest(description: String) = openPayError(400, 1001, description)
fun notFound(description: String) = openPayError(404, 1005, description)
fun conflict(description: String) = openPayError(409, 1006, description)
fun unprocessable(description: String) = openPayError(422, 1003, description)

/** What an API gateway answers for a token it does not accept; ErrorHandlerImpl maps it to Unauthorized. */
fun forbidden() = ApiError(403, linkedMapOf("message" to "Forbidden"))

/** A route: method and path pattern, where "{name}" matches any one segment. */
class Route(val method: String, pattern: String, val handler: (Call) -> Resp) {
    val parts: List<String> = pattern.trim('/').split('/').filter { it.isNotEmpty() }

    fun match(segments: List<String>): Map<String, String>? {
        if (segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segments[i]
            else if (p != segments[i]) return null
        }
        return params
    }
}

/** A matched request: the request, the path parameters and (for the OpenPay API) its merchant. */
class Call(val req: Req, val params: Map<String, String>, val ctx: Ctx?) {
    fun p(name: String): String = params[name] ?: error("no path parameter $name")
    val m: Merchant get() = ctx?.merchant ?: throw notFound("This path names no merchant")
}

/** Finds the route for [segments]; a path known under another method gives 405. */
fun dispatch(routes: List<Route>, req: Req, segments: List<String>, ctxFor: (Route, Map<String, String>) -> Ctx?): Resp {
    var pathKnown = false
    for (route in routes) {
        val params = route.match(segments) ?: continue
        pathKnown = true
        if (route.method != req.method) continue
        return route.handler(Call(req, params, ctxFor(route, params)))
    }
    if (pathKnown) throw openPayError(405, 1001, "Method ${req.method} is not allowed on this path")
    throw notFound("No endpoint at /${segments.joinToString("/")}")
}

fun splitPath(rawPath: String): List<String> =
    rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it.replace("+", "%2B"), UTF_8) }

fun parseQuery(raw: String?): Map<String, String> {
    if (raw.isNullOrEmpty()) return emptyMap()
    val out = LinkedHashMap<String, String>()
    for (pair in raw.split('&')) {
        if (pair.isEmpty()) continue
        val k = pair.substringBefore('=')
        val v = if (pair.contains('=')) pair.substringAfter('=') else ""
        out[URLDecoder.decode(k, UTF_8)] = URLDecoder.decode(v, UTF_8)
    }
    return out
}

// ---- JSON field readers: a missing or null field is null; a field of the wrong kind is a 400 ----

fun JsonObject.str(name: String): String? {
    val e = get(name) ?: return null
    if (e.isJsonNull) return null
    if (!e.isJsonPrimitive) throw badRequest("Field $name must be a string")
    return e.asString
}

fun JsonObject.reqStr(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: throw badRequest("Field $name is required")

fun JsonObject.num(name: String): BigDecimal? {
    val e = get(name) ?: return null
    if (e.isJsonNull) return null
    return try {
        e.asBigDecimal
    } catch (x: Exception) {
        throw badRequest("Field $name must be a number")
    }
}

fun JsonObject.int(name: String): Int? = num(name)?.toInt()

fun JsonObject.bool(name: String): Boolean? {
    val e = get(name) ?: return null
    if (e.isJsonNull) return null
    return try {
        e.asBoolean
    } catch (x: Exception) {
        throw badRequest("Field $name must be a boolean")
    }
}

fun JsonObject.obj(name: String): JsonObject? {
    val e = get(name) ?: return null
    if (e.isJsonNull) return null
    if (!e.isJsonObject) throw badRequest("Field $name must be an object")
    return e.asJsonObject
}

// ---- money and dates ----

fun money(value: BigDecimal): Double = value.setScale(2, RoundingMode.HALF_UP).toDouble()

fun parseAmount(text: String?, field: String = "amount"): BigDecimal {
    val value = try {
        BigDecimal(text?.trim() ?: throw badRequest("Field $field is required"))
    } catch (e: NumberFormatException) {
        throw badRequest("Field $field must be a number")
    }
    return checkAmount(value, field)
}

fun checkAmount(value: BigDecimal, field: String = "amount"): BigDecimal {
    if (value.signum() <= 0) throw badRequest("Field $field must be greater than zero")
    if (value.stripTrailingZeros().scale() > 2) throw badRequest("Field $field has more than two decimals")
    return value.setScale(2, RoundingMode.HALF_UP)
}

private val isoSeconds: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")

fun iso(t: ZonedDateTime): String = t.format(isoSeconds)
fun isoOrNull(t: ZonedDateTime?): String? = t?.let(::iso)

/** A day as the SDK sends it ("2025-01-31", "2025-01-31T…", "31/01/2025", "31-01-2025" or "20250131"). */
fun parseDay(text: String?, field: String): LocalDate? {
    val s = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val tries = listOf(
        { LocalDate.parse(s.take(10)) },
        { LocalDate.parse(s.take(10), DateTimeFormatter.ofPattern("dd/MM/yyyy")) },
        { LocalDate.parse(s.take(10), DateTimeFormatter.ofPattern("dd-MM-yyyy")) },
        { LocalDate.parse(s.take(8), DateTimeFormatter.BASIC_ISO_DATE) },
    )
    for (t in tries) try {
        return t()
    } catch (_: Exception) {
    }
    throw badRequest("Field $field is not a date: $s")
}

/** A date-time as sent ("2025-01-31T10:00:00", with or without an offset, or a bare day). */
fun parseDateTime(text: String?, zone: ZoneId): ZonedDateTime? {
    val s = text?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    val tries = listOf(
        { ZonedDateTime.parse(s) },
        { java.time.LocalDateTime.parse(s.replace(' ', 'T').take(19)).atZone(zone) },
        { LocalDate.parse(s.take(10)).atStartOfDay(zone) },
    )
    for (t in tries) try {
        return t()
    } catch (_: Exception) {
    }
    return null
}

fun durationText(from: ZonedDateTime, to: ZonedDateTime): String {
    val secs = java.time.Duration.between(from, to).seconds.coerceAtLeast(0)
    return "%02d:%02d:%02d".format(secs / 3600, (secs % 3600) / 60, secs % 60)
}
