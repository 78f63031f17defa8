/*
 * The fixed set of states that the invoice details badge can show.
 */
package app.invoice.details

/**
 * The status the details badge shows. Sent is marked as sent by the user; Delivered is e-mailed by
 * the backend.
 */
enum class MailStatusUi {
    NotSent,
    Sending,
    Sent,
    Delivered,
    Opened,
    Paid,
}
