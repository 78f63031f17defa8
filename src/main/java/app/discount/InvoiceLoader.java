/*
 * Loads one invoice row with its client, item list and metadata from a Room database and returns
 * them as one EmbeddedInvoiceEntity, or null when the query yields no rows. call() picks a path by
 * mode: mode 0 runs loadInvoice, which releases the query after reading, and mode 1 runs the same
 * read inline but keeps the query open until finalize. Each read opens a transaction, scans every
 * row for invoice ids, and hands id-keyed maps to the dao's relation loaders. It then builds the
 * entity from the first row only, using the dao's parse helpers and CommonConverters. The loader
 * owns the query's lifetime, so no caller should release it separately.
 */
package app.discount;

import android.database.Cursor;

import com.zenridor.common.utils.CommonConverters;
import com.zenridor.domain.invoices.entity.invoice.DiscountType;
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus;
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus;
import com.zenridor.domain.invoices.entity.invoice.PaymentProvider;
import com.zenridor.domain.invoices.entity.invoice.TaxType;
import com.zenridor.feature.invoicestorage.internal.db.entities.PaymentProviders;
import com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.concurrent.Callable;

import app.invoice.data.ClientEntity;
import app.invoice.data.DiscountEntity;
import app.invoice.data.EmbeddedInvoiceEntity;
import app.invoice.data.InvoiceEntity;
import app.invoice.data.InvoiceMetadataEntity;
import app.invoice.data.TaxEntity;

import converters.InvoiceMapper;
import converters.PaymentsConverter;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * A Callable whose result is an EmbeddedInvoiceEntity or null; the raw type means callers must
 * cast it.
 */
public final class InvoiceLoader implements Callable {
    /**
     * Chooses both the read path in call() and whether finalize releases the query, so the two
     * switches must stay in step.
     */
    public final int mode;
    /**
     * Supplies the database, the three relation loaders that fill the id-keyed maps, and the
     * static parsers for enum-like columns.
     */
    public final InvoiceDaoImpl dao;
    /**
     * The prepared statement that each call runs; once released back to Room's pool it must not be
     * run again by this loader.
     */
    public final RoomSQLiteQuery query;

    /**
     * Only stores the arguments; nothing touches the database until call() runs.
     */
    public InvoiceLoader(InvoiceDaoImpl dao, RoomSQLiteQuery query, int mode) {
        this.mode = mode;
        this.dao = dao;
        this.query = query;
    }

    // Mode 0 releases the query right after loading; mode 1 keeps it until this loader is collected.
    @Override
    public void finalize() throws Throwable {
        switch (this.mode) {
            case 1:
                // The mode 1 path in call() never releases the query, so the same loader can run
                // it again; this is its only release.
                this.query.release();
                return;
            default:
                // Mode 0 needs nothing here because loadInvoice releases the query itself once
                // reading ends.
                super.finalize();
                return;
        }
    }

    /**
     * Mode 0 read. Once the cursor is open, the query is released whether reading succeeds or
     * throws, so a loader in this mode is good for one call only.
     */
    private final Object loadInvoice() {
        final RoomDatabase database = this.dao.database;
        // The transaction is opened before the query, so the main read and the dao relation loads
        // below all run while it is open; every path after this point reaches endTransaction.
        database.beginTransaction();
        // Stays null when the cursor has no rows, and that null is what the method then returns.
        EmbeddedInvoiceEntity embeddedInvoiceEntity = null;
        try {
            // The cursor must be closed on both the success and failure paths below, before the
            // transaction ends.
            Cursor cursor = DBUtil.query(database, this.query, true, null);
            try {
                // Looking up columns by name fails before any row is read if the query's
                // projection lacks one of these names.
                int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int versionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int createdOnColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
                int dueDaysColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dueDays");
                int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                int notesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int markAsPaidDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "markAsPaidDate");
                int receiptIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiptId");
                int receiptUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiptUrl");
                int mailStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatus");
                int mailStatusErrorMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatusErrorMessage");
                int subtotalAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtotalAmount");
                int discountAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount");
                int taxAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "taxAmount");
                int totalAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmount");
                int totalDueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalDue");
                int paidByProviderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paidByProvider");
                int acceptedPaymentProvidersColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acceptedPaymentProviders");
                int receivedPaymentsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivedPayments");
                int currencyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                // The discount_ and tax_ prefixed columns hold the optional discount and tax
                // parts, rebuilt below only when at least one of their columns is set.
                int discountValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discount_value");
                int discountTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discount_type");
                int taxPercentValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tax_percentValue");
                int taxTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tax_type");
                int taxTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tax_title");
                // Each of the three maps gets one key per invoice id with a placeholder value; the
                // dao loaders fill them, and the values are read back by id when the entity is
                // built.
                final ArrayMap clientsById = new ArrayMap(0);
                final ArrayMap listsById = new ArrayMap(0);
                final ArrayMap metadataById = new ArrayMap(0);
                // The first pass visits every row only to collect ids, so each relation loader
                // runs once for the whole id set rather than once per row.
                while (cursor.moveToNext()) {
                    clientsById.put(cursor.getString(idColumn), null);
                    String key = cursor.getString(idColumn);
                    // Duplicate ids collapse to one key, and this check keeps the list already
                    // stored; two rows with id "A" share one list under "A".
                    if (!listsById.containsKey(key)) {
                        listsById.put(key, new ArrayList());
                    }
                    metadataById.put(cursor.getString(idColumn), null);
                }
                // Puts the cursor back before the first row after the id scan.
                cursor.moveToPosition(-1);
                // The loaders must run after the scan, because they work from the keys collected
                // there; results are looked up by the same id string below.
                this.dao.loadClients(clientsById);
                this.dao.loadItems(listsById);
                InvoiceDaoImpl invoiceDaoImpl = this.dao;
                invoiceDaoImpl.loadMetadata(metadataById);
                // Only the first row becomes the result; ids from any later rows still take part
                // in the relation loads but are not returned. With no rows this block is skipped.
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(idColumn);
                    int version = cursor.getInt(versionColumn);
                    // Each nullable column is tested with isNull first, so a SQL NULL becomes a
                    // Java null instead of a number read from it.
                    Long dateTimestamp = (Long) (cursor.isNull(dateColumn) ? null : Long.valueOf(cursor.getLong(dateColumn)));
                    // One shared converter instance handles every timestamp-to-Date and
                    // text-to-BigDecimal conversion in this row.
                    CommonConverters converters = CommonConverters.INSTANCE;
                    Date date = converters.timestampToDate(dateTimestamp);
                    Date createdOn = converters.timestampToDate((Long) (cursor.isNull(createdOnColumn) ? null : Long.valueOf(cursor.getLong(createdOnColumn))));
                    Integer dueDays = cursor.isNull(dueDaysColumn) ? null : Integer.valueOf(cursor.getInt(dueDaysColumn));
                    String number = cursor.isNull(numberColumn) ? null : cursor.getString(numberColumn);
                    String notes = cursor.isNull(notesColumn) ? null : cursor.getString(notesColumn);
                    // Status has no isNull check, so its raw string, null included, goes straight
                    // to parseInvoiceStatus.
                    InvoiceStatus status = InvoiceDaoImpl.parseInvoiceStatus(invoiceDaoImpl, cursor.getString(statusColumn));
                    Date markAsPaidDate = converters.timestampToDate((Long) (cursor.isNull(markAsPaidDateColumn) ? null : Long.valueOf(cursor.getLong(markAsPaidDateColumn))));
                    String receiptId = cursor.isNull(receiptIdColumn) ? null : cursor.getString(receiptIdColumn);
                    String receiptUrl = cursor.isNull(receiptUrlColumn) ? null : cursor.getString(receiptUrlColumn);
                    // Mail status is parsed only when present; a NULL column leaves it null
                    // without calling the parser.
                    InvoiceMailStatus mailStatus = cursor.isNull(mailStatusColumn) ? null : InvoiceDaoImpl.parseInvoiceMailStatus(invoiceDaoImpl, cursor.getString(mailStatusColumn));
                    String mailStatusErrorMessage = cursor.isNull(mailStatusErrorMessageColumn) ? null : cursor.getString(mailStatusErrorMessageColumn);
                    // The five amounts are stored as text and are all required. A NULL column or a
                    // null conversion throws IllegalStateException, which closes the cursor,
                    // releases the query and ends the transaction without success.
                    String subtotalAmountText = cursor.isNull(subtotalAmountColumn) ? null : cursor.getString(subtotalAmountColumn);
                    BigDecimal subtotalAmount = converters.stringToBigDecimal(subtotalAmountText);
                    if (subtotalAmount == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    }
                    BigDecimal discountAmount = converters.stringToBigDecimal(cursor.isNull(discountAmountColumn) ? null : cursor.getString(discountAmountColumn));
                    if (discountAmount == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    }
                    BigDecimal taxAmount = converters.stringToBigDecimal(cursor.isNull(taxAmountColumn) ? null : cursor.getString(taxAmountColumn));
                    if (taxAmount == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    }
                    BigDecimal totalAmount = converters.stringToBigDecimal(cursor.isNull(totalAmountColumn) ? null : cursor.getString(totalAmountColumn));
                    if (totalAmount == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    }
                    BigDecimal totalDue = converters.stringToBigDecimal(cursor.isNull(totalDueColumn) ? null : cursor.getString(totalDueColumn));
                    if (totalDue == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    }
                    // The paying provider is optional and parsed only when the column is set.
                    PaymentProvider paidByProvider = cursor.isNull(paidByProviderColumn) ? null : InvoiceDaoImpl.parsePaymentProvider(invoiceDaoImpl, cursor.getString(paidByProviderColumn));
                    // Undecodable JSON falls back to an empty provider or payment list; a null column stays null.
                    PaymentProviders acceptedPaymentProviders = InvoiceMapper.toPaymentProviders(cursor.isNull(acceptedPaymentProvidersColumn) ? null : cursor.getString(acceptedPaymentProvidersColumn));
                    ReceivedPayments receivedPayments = PaymentsConverter.toReceivedPayments(cursor.isNull(receivedPaymentsColumn) ? null : cursor.getString(receivedPaymentsColumn));
                    String currencyCode = cursor.isNull(currencyColumn) ? null : cursor.getString(currencyColumn);
                    // Currency is required. A NULL column reaches the check below, and a code that
                    // is not a valid ISO 4217 code makes Currency.getInstance throw
                    // IllegalArgumentException.
                    Currency currency = currencyCode != null ? Currency.getInstance(currencyCode) : null;
                    if (currency == null) {
                        throw new IllegalStateException("Expected NON-NULL 'java.util.Currency', but it was NULL.");
                    }
                    DiscountEntity discountEntity;
                    // A discount is absent only when both columns are NULL. A value of "5" with a
                    // NULL type still builds a DiscountEntity, and the NULL type string is passed
                    // as is to parseDiscountType.
                    if (cursor.isNull(discountValueColumn) && cursor.isNull(discountTypeColumn)) {
                        discountEntity = null;
                    } else {
                        BigDecimal discountValue = converters.stringToBigDecimal(cursor.isNull(discountValueColumn) ? null : cursor.getString(discountValueColumn));
                        if (discountValue == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                        }
                        DiscountType discountType = InvoiceDaoImpl.parseDiscountType(cursor.getString(discountTypeColumn));
                        discountEntity = new DiscountEntity(discountValue, discountType);
                    }
                    TaxEntity taxEntity;
                    // Tax is absent only when all three columns are NULL, so a title alone is
                    // enough to require a percent value, and that row throws without one.
                    if (cursor.isNull(taxPercentValueColumn) && cursor.isNull(taxTypeColumn) && cursor.isNull(taxTitleColumn)) {
                        taxEntity = null;
                    } else {
                        BigDecimal taxPercentValue = converters.stringToBigDecimal(cursor.isNull(taxPercentValueColumn) ? null : cursor.getString(taxPercentValueColumn));
                        if (taxPercentValue == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                        }
                        // The tax type is read without an isNull check, like the discount type,
                        // while the title may stay null.
                        TaxType taxType = InvoiceDaoImpl.parseTaxType(invoiceDaoImpl, cursor.getString(taxTypeColumn));
                        taxEntity = new TaxEntity(taxPercentValue, taxType, cursor.isNull(taxTitleColumn) ? null : cursor.getString(taxTitleColumn));
                    }
                    // Arguments follow the InvoiceEntity constructor order; adding a column means
                    // updating this call, both reads and the column lookups above.
                    InvoiceEntity invoiceEntity = new InvoiceEntity(id, version, date, createdOn, dueDays, number, notes, status, markAsPaidDate, receiptId, receiptUrl, mailStatus, mailStatusErrorMessage, subtotalAmount, discountAmount, taxAmount, totalAmount, totalDue, paidByProvider, discountEntity, taxEntity, acceptedPaymentProviders, receivedPayments, currency);
                    // Lookups use the same id string as the scan; a placeholder the loader left
                    // unfilled gives a null client or metadata, while the items fall back to the
                    // list created in the scan.
                    ClientEntity clientEntity = (ClientEntity) clientsById.get(cursor.getString(idColumn));
                    ArrayList itemList = (ArrayList) listsById.get(cursor.getString(idColumn));
                    embeddedInvoiceEntity = new EmbeddedInvoiceEntity(invoiceEntity, clientEntity, itemList, (InvoiceMetadataEntity) metadataById.get(cursor.getString(idColumn)));
                }
                // Marked successful whenever no exception occurred, including the zero-row case
                // that returns null.
                database.setTransactionSuccessful();
            } catch (Throwable th3) {
                cursor.close();
                this.query.release();
                throw th3;
            }
            // On success the same cleanup runs after setTransactionSuccessful and before
            // endTransaction, so the transaction commits after the cursor is closed.
            cursor.close();
            this.query.release();
        } catch (Throwable th4) {
            // Ending without setTransactionSuccessful rolls the transaction back before the error
            // propagates.
            database.endTransaction();
            throw th4;
        }
        database.endTransaction();
        return embeddedInvoiceEntity;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                return loadInvoice();
            default:
                InvoiceDaoImpl invoiceDaoImpl = this.dao;
                final RoomDatabase database = invoiceDaoImpl.database;
                // Same transaction scope as loadInvoice: query, id scan and relation loads all run
                // before it ends.
                database.beginTransaction();
                EmbeddedInvoiceEntity embeddedInvoiceEntity = null;
                try {
                    Cursor cursor = DBUtil.query(database, this.query, true, null);
                    try {
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int versionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int createdOnColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
                        int dueDaysColumn = CursorUtil.getColumnIndexOrThrow(cursor, "dueDays");
                        int numberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                        int notesColumn = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                        int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                        int markAsPaidDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "markAsPaidDate");
                        int receiptIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiptId");
                        int receiptUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receiptUrl");
                        int mailStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatus");
                        int mailStatusErrorMessageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatusErrorMessage");
                        int subtotalAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtotalAmount");
                        int discountAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount");
                        int taxAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "taxAmount");
                        int totalAmountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmount");
                        int totalDueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "totalDue");
                        int paidByProviderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "paidByProvider");
                        int acceptedPaymentProvidersColumn = CursorUtil.getColumnIndexOrThrow(cursor, "acceptedPaymentProviders");
                        int receivedPaymentsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "receivedPayments");
                        int currencyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                        int discountValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discount_value");
                        int discountTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "discount_type");
                        int taxPercentValueColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tax_percentValue");
                        int taxTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tax_type");
                        int taxTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "tax_title");
                        final ArrayMap clientsById = new ArrayMap(0);
                        final ArrayMap listsById = new ArrayMap(0);
                        final ArrayMap metadataById = new ArrayMap(0);
                        // Same id scan as loadInvoice, collapsing duplicate ids and keeping the
                        // first list created for each.
                        while (cursor.moveToNext()) {
                            clientsById.put(cursor.getString(idColumn), null);
                            String key = cursor.getString(idColumn);
                            if (!listsById.containsKey(key)) {
                                listsById.put(key, new ArrayList());
                            }
                            metadataById.put(cursor.getString(idColumn), null);
                        }
                        cursor.moveToPosition(-1);
                        invoiceDaoImpl.loadClients(clientsById);
                        invoiceDaoImpl.loadItems(listsById);
                        // All three relation loads run before the first row is read, as in
                        // loadInvoice.
                        invoiceDaoImpl.loadMetadata(metadataById);
                        // Only the first row is turned into the result; with no rows the method
                        // returns null after a successful transaction.
                        if (cursor.moveToFirst()) {
                            String id = cursor.getString(idColumn);
                            int version = cursor.getInt(versionColumn);
                            Long dateTimestamp = (Long) (cursor.isNull(dateColumn) ? null : Long.valueOf(cursor.getLong(dateColumn)));
                            CommonConverters converters = CommonConverters.INSTANCE;
                            Date date = converters.timestampToDate(dateTimestamp);
                            Date createdOn = converters.timestampToDate((Long) (cursor.isNull(createdOnColumn) ? null : Long.valueOf(cursor.getLong(createdOnColumn))));
                            Integer dueDays = cursor.isNull(dueDaysColumn) ? null : Integer.valueOf(cursor.getInt(dueDaysColumn));
                            String number = cursor.isNull(numberColumn) ? null : cursor.getString(numberColumn);
                            String notes = cursor.isNull(notesColumn) ? null : cursor.getString(notesColumn);
                            // Status, discount type and tax type again go to their parsers without
                            // isNull checks.
                            InvoiceStatus status = InvoiceDaoImpl.parseInvoiceStatus(invoiceDaoImpl, cursor.getString(statusColumn));
                            Date markAsPaidDate = converters.timestampToDate((Long) (cursor.isNull(markAsPaidDateColumn) ? null : Long.valueOf(cursor.getLong(markAsPaidDateColumn))));
                            String receiptId = cursor.isNull(receiptIdColumn) ? null : cursor.getString(receiptIdColumn);
                            String receiptUrl = cursor.isNull(receiptUrlColumn) ? null : cursor.getString(receiptUrlColumn);
                            InvoiceMailStatus mailStatus = cursor.isNull(mailStatusColumn) ? null : InvoiceDaoImpl.parseInvoiceMailStatus(invoiceDaoImpl, cursor.getString(mailStatusColumn));
                            String mailStatusErrorMessage = cursor.isNull(mailStatusErrorMessageColumn) ? null : cursor.getString(mailStatusErrorMessageColumn);
                            String subtotalAmountText = cursor.isNull(subtotalAmountColumn) ? null : cursor.getString(subtotalAmountColumn);
                            BigDecimal subtotalAmount = converters.stringToBigDecimal(subtotalAmountText);
                            if (subtotalAmount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            BigDecimal discountAmount = converters.stringToBigDecimal(cursor.isNull(discountAmountColumn) ? null : cursor.getString(discountAmountColumn));
                            if (discountAmount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            BigDecimal taxAmount = converters.stringToBigDecimal(cursor.isNull(taxAmountColumn) ? null : cursor.getString(taxAmountColumn));
                            if (taxAmount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            BigDecimal totalAmount = converters.stringToBigDecimal(cursor.isNull(totalAmountColumn) ? null : cursor.getString(totalAmountColumn));
                            if (totalAmount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            BigDecimal totalDue = converters.stringToBigDecimal(cursor.isNull(totalDueColumn) ? null : cursor.getString(totalDueColumn));
                            if (totalDue == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            PaymentProvider paidByProvider = cursor.isNull(paidByProviderColumn) ? null : InvoiceDaoImpl.parsePaymentProvider(invoiceDaoImpl, cursor.getString(paidByProviderColumn));
                            // Undecodable JSON falls back to an empty provider or payment list; a null column stays null.
                            PaymentProviders acceptedPaymentProviders = InvoiceMapper.toPaymentProviders(cursor.isNull(acceptedPaymentProvidersColumn) ? null : cursor.getString(acceptedPaymentProvidersColumn));
                            ReceivedPayments receivedPayments = PaymentsConverter.toReceivedPayments(cursor.isNull(receivedPaymentsColumn) ? null : cursor.getString(receivedPaymentsColumn));
                            String currencyCode = cursor.isNull(currencyColumn) ? null : cursor.getString(currencyColumn);
                            // The same currency rules apply here: NULL is rejected below, and an
                            // invalid code throws from Currency.getInstance.
                            Currency currency = currencyCode != null ? Currency.getInstance(currencyCode) : null;
                            if (currency == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Currency', but it was NULL.");
                            }
                            DiscountEntity discountEntity;
                            // The same absence rules as loadInvoice apply: both discount columns,
                            // or all three tax columns, must be NULL for the part to be null.
                            if (cursor.isNull(discountValueColumn) && cursor.isNull(discountTypeColumn)) {
                                discountEntity = null;
                            } else {
                                BigDecimal discountValue = converters.stringToBigDecimal(cursor.isNull(discountValueColumn) ? null : cursor.getString(discountValueColumn));
                                if (discountValue == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                }
                                DiscountType discountType = InvoiceDaoImpl.parseDiscountType(cursor.getString(discountTypeColumn));
                                discountEntity = new DiscountEntity(discountValue, discountType);
                            }
                            TaxEntity taxEntity;
                            if (cursor.isNull(taxPercentValueColumn) && cursor.isNull(taxTypeColumn) && cursor.isNull(taxTitleColumn)) {
                                taxEntity = null;
                            } else {
                                BigDecimal taxPercentValue = converters.stringToBigDecimal(cursor.isNull(taxPercentValueColumn) ? null : cursor.getString(taxPercentValueColumn));
                                if (taxPercentValue == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                }
                                TaxType taxType = InvoiceDaoImpl.parseTaxType(invoiceDaoImpl, cursor.getString(taxTypeColumn));
                                taxEntity = new TaxEntity(taxPercentValue, taxType, cursor.isNull(taxTitleColumn) ? null : cursor.getString(taxTitleColumn));
                            }
                            InvoiceEntity invoiceEntity = new InvoiceEntity(id, version, date, createdOn, dueDays, number, notes, status, markAsPaidDate, receiptId, receiptUrl, mailStatus, mailStatusErrorMessage, subtotalAmount, discountAmount, taxAmount, totalAmount, totalDue, paidByProvider, discountEntity, taxEntity, acceptedPaymentProviders, receivedPayments, currency);
                            ClientEntity clientEntity = (ClientEntity) clientsById.get(cursor.getString(idColumn));
                            ArrayList itemList = (ArrayList) listsById.get(cursor.getString(idColumn));
                            embeddedInvoiceEntity = new EmbeddedInvoiceEntity(invoiceEntity, clientEntity, itemList, (InvoiceMetadataEntity) metadataById.get(cursor.getString(idColumn)));
                        }
                        // Success is marked before the cursor closes, matching loadInvoice.
                        database.setTransactionSuccessful();
                    } catch (Throwable th3) {
                        // Unlike loadInvoice, failure only closes the cursor; the query stays with
                        // the loader until finalize releases it in mode 1.
                        cursor.close();
                        throw th3;
                    }
                    // The query is kept open on success too, so a later call() on this loader can
                    // run it again.
                    cursor.close();
                } catch (Throwable th4) {
                    database.endTransaction();
                    throw th4;
                }
                // The transaction ends after the cursor is closed, and the result is returned only
                // once the commit completes.
                database.endTransaction();
                return embeddedInvoiceEntity;
        }
    }
}
