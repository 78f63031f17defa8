/*
 * Part of the stand-in for the app's own backend (https://invoices.example), which cannot be had.
 * Stands in for the backend's invoice renderer: it writes a small, valid PDF by hand whose pages
 * list the invoice's fields as lines of text (no template, no images).
 */
package backend

import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * How amounts are written: the account's regional money format when it set one, else two
 * decimals with a point.
 */
internal class MoneyStyle(val decimalPlaces: Int = 2, val separator: String = ".")

/**
 * The invoice as text lines, from the JSON the app sent (Invoice's wire names).
 */
internal fun invoiceLines(invoice: JsonObject, money: MoneyStyle): List<String> {
    val currency = invoice.text("currency").orEmpty()
    fun amount(value: JsonElement?): String {
        val number = value.decimal() ?: BigDecimal.ZERO
        val plain = number.setScale(money.decimalPlaces, RoundingMode.HALF_UP).toPlainString()
        return "${plain.replace(".", money.separator)} $currency".trim()
    }

    val lines = mutableListOf<String>()
    lines += "Invoice ${invoice.text("number") ?: invoice.text("id").orEmpty()}"
    invoice.text("date")?.let { lines += "Date: ${it.take(10)}" }
    invoice.text("dueDays")?.let { lines += "Due in $it days" }
    lines += "Status: ${invoice.text("status") ?: "NOT_PAID"}"

    (invoice["client"] as? JsonObject)?.let { client ->
        lines += ""
        lines += "Bill to: ${client.text("name").orEmpty()}"
        listOf("address", "email", "phone").mapNotNull { client.text(it) }.forEach { lines += "  $it" }
    }

    lines += ""
    lines += "Items:"
    (invoice["items"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>().forEach { item ->
        val quantity = item["quantity"].decimal() ?: BigDecimal.ONE
        val price = item["unitPrice"].decimal() ?: BigDecimal.ZERO
        val unit = item.text("unitType")?.takeIf { it != "NONE" }?.lowercase()?.let { " $it" }.orEmpty()
        lines += "  ${item.text("name").orEmpty()}: ${quantity.stripTrailingZeros().toPlainString()}$unit x " +
            "${amount(JsonPrimitive(price))} = ${amount(JsonPrimitive(quantity.multiply(price)))}"
        item.text("description")?.let { lines += "    $it" }
    }

    lines += ""
    lines += "Subtotal: ${amount(invoice["subtotalAmount"])}"
    if ((invoice["discountAmount"].decimal() ?: BigDecimal.ZERO).signum() != 0) {
        lines += "Discount: -${amount(invoice["discountAmount"])}"
    }
    (invoice["tax"] as? JsonObject)?.let { tax ->
        val title = tax.text("title") ?: "Tax"
        val percent = tax["percentValue"].decimal()?.stripTrailingZeros()?.toPlainString() ?: "0"
        lines += "$title ($percent%, ${tax.text("type")?.lowercase() ?: "exclusive"}): ${amount(invoice["taxAmount"])}"
    }
    lines += "Total: ${amount(invoice["totalAmount"])}"
    (invoice["receivedPayments"] as? JsonArray)?.forEach { lines += "Payment received: ${amount(it)}" }
    lines += "Total due: ${amount(invoice["totalDue"])}"
    invoice.text("notes")?.let {
        lines += ""
        lines += "Notes: $it"
    }
    return lines
}

/**
 * A PDF (version 1.4) with the lines in Helvetica on A4 pages, 54 lines a page.
 */
internal fun writePdf(lines: List<String>): ByteArray {
    val pages = lines.chunked(LINES_PER_PAGE).ifEmpty { listOf(emptyList()) }
    // Objects: 1 catalog, 2 page tree, 3 font, then a page and its content stream per page.
    val objects = mutableListOf<ByteArray>()
    val pageIds = pages.indices.map { 4 + it * 2 }
    objects += "<< /Type /Catalog /Pages 2 0 R >>".latin1()
    objects += "<< /Type /Pages /Kids [${pageIds.joinToString(" ") { "$it 0 R" }}] /Count ${pages.size} >>".latin1()
    objects += "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>".latin1()
    pages.forEachIndexed { index, pageLines ->
        val contentId = pageIds[index] + 1
        objects += ("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] " +
            "/Resources << /Font << /F1 3 0 R >> >> /Contents $contentId 0 R >>").latin1()
        val text = buildString {
            append("BT\n/F1 11 Tf\n14 TL\n50 800 Td\n")
            pageLines.forEach { append('(').append(escape(it)).append(") Tj T*\n") }
            append("ET\n")
        }.latin1()
        objects += "<< /Length ${text.size} >>\nstream\n".latin1() + text + "endstream".latin1()
    }

    val out = ByteArrayOutputStream()
    out.write("%PDF-1.4\n".latin1())
    val offsets = objects.mapIndexed { index, body ->
        val offset = out.size()
        out.write("${index + 1} 0 obj\n".latin1())
        out.write(body)
        out.write("\nendobj\n".latin1())
        offset
    }
    val xref = out.size()
    out.write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n".latin1())
    offsets.forEach { out.write("%010d 00000 n \n".format(it).latin1()) }
    out.write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".latin1())
    return out.toByteArray()
}

private const val LINES_PER_PAGE = 54

/**
 * PDF string escapes; characters outside Latin-1 become '?'.
 */
private fun escape(line: String): String = buildString {
    line.forEach { c ->
        when {
            c == '\\' || c == '(' || c == ')' -> append('\\').append(c)
            c.code in 32..255 -> append(c)
            else -> append('?')
        }
    }
}

private fun String.latin1(): ByteArray = toByteArray(Charsets.ISO_8859_1)

internal fun JsonObject.text(key: String): String? =
    (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

internal fun JsonElement?.decimal(): BigDecimal? =
    (this as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.toBigDecimalOrNull()
