/*
 * Turns each page of invoice rows read by a Room paging query into EmbeddedInvoiceEntity objects,
 * each joining an invoice with the client, item list and metadata stored for its id. Room's
 * LimitOffsetPagingSource runs the query and hands each page's cursor to convertRows. That method
 * makes two passes over the cursor. The first pass gathers the page's ids into three maps, which
 * the InvoiceDaoImpl loaders receive in one call each. The second pass builds every invoice from
 * its columns and looks up its related objects in those maps by id.
 */
package app.discount;

import android.database.Cursor;

import currency.CurrencyConverter;

import converters.InvoiceMapper;
import converters.PaymentsConverter;

import app.invoice.data.DiscountEntity;
import app.invoice.data.EmbeddedInvoiceEntity;
import app.invoice.data.ClientEntity;
import app.invoice.data.InvoiceEntity;
import app.invoice.data.InvoiceMetadataEntity;
import app.invoice.data.TaxEntity;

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

import androidx.collection.ArrayMap;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.paging.LimitOffsetPagingSource;

public final class InvoiceCursorMapper extends LimitOffsetPagingSource {
    // Both values map rows the same way.
    public final int variant;
    /**
     * DAO used in two ways: its loadClients, loadItems and loadMetadata methods receive the
     * id-keyed maps, and its parse helpers turn the stored status, mail status, payment provider
     * and tax type strings into enum values.
     */
    public final InvoiceDaoImpl enumReader;

    /**
     * The query, database and table names go straight to LimitOffsetPagingSource, which runs the
     * query one page at a time and invalidates the source when those tables change; variant only
     * picks the branch in convertRows.
     */
    public InvoiceCursorMapper(InvoiceDaoImpl enumReader, RoomSQLiteQuery query, RoomDatabase database,
            String[] tables, int variant) {
        // The superclass must be set up before the fields are assigned, as Java requires.
        super(query, database, tables);
        this.variant = variant;
        this.enumReader = enumReader;
    }

    @Override
    public final ArrayList convertRows(Cursor cursor) {
        // A variant of 0 runs case 0 and every other value runs default; both branches read the
        // same columns and build the same objects.
        switch (this.variant) {
            default: {
                // Column positions are looked up once per page instead of once per row;
                // getColumnIndexOrThrow throws if the query result has no column with that name,
                // so a renamed column fails before any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int createdOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
                int dueDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dueDays");
                int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int markAsPaidDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markAsPaidDate");
                int receiptIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptId");
                int receiptUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptUrl");
                int mailStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatus");
                int mailStatusErrorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatusErrorMessage");
                int subtotalAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtotalAmount");
                int discountAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount");
                int taxAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taxAmount");
                int totalAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmount");
                int totalDueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDue");
                int paidByProviderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paidByProvider");
                int acceptedPaymentProvidersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acceptedPaymentProviders");
                int receivedPaymentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receivedPayments");
                int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                // Discount and tax come from prefixed columns of the embedded objects, while the
                // invoice's own fields use plain names.
                int discountValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount_value");
                int discountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount_type");
                int taxPercentValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tax_percentValue");
                int taxTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tax_type");
                int taxTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tax_title");
                // All three maps are keyed by invoice id; clients and metadata start with null
                // values, and items start with an empty list per id.
                ArrayMap<String, ClientEntity> arrayKeyMap = new ArrayMap<>(0);
                ArrayMap arrayKeyMap2 = new ArrayMap(0);
                ArrayMap<String, InvoiceMetadataEntity> arrayKeyMap3 = new ArrayMap<>(0);
                // Collect the invoice ids first so the related rows can be loaded in bulk.
                while (cursor.moveToNext()) {
                    // A repeated id keeps one key, since put only overwrites the null value with
                    // null again.
                    arrayKeyMap.put(cursor.getString(idIndex), null);
                    String string = cursor.getString(idIndex);
                    // The containsKey guard stops a second row with the same id from replacing a
                    // list that already exists.
                    if (!arrayKeyMap2.containsKey(string)) {
                        arrayKeyMap2.put(string, new ArrayList<>());
                    }
                    arrayKeyMap3.put(cursor.getString(idIndex), null);
                }
                // Rewinding to position -1 lets the next moveToNext land on the first row again,
                // so the second pass sees the same rows the loaders were given.
                cursor.moveToPosition(-1);
                // Each loader is called once per page with every id, and this must happen before
                // the second pass, which reads from these maps; on an empty page the maps are
                // empty and the result is an empty list.
                InvoiceDaoImpl invoiceDaoImpl = this.enumReader;
                invoiceDaoImpl.loadClients(arrayKeyMap);
                invoiceDaoImpl.loadItems(arrayKeyMap2);
                invoiceDaoImpl.loadMetadata(arrayKeyMap3);
                // Capacity is the page's row count, because each row that passes the null checks
                // adds exactly one entity.
                ArrayList<EmbeddedInvoiceEntity> arrayList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String string2 = cursor.getString(idIndex);
                    int version = cursor.getInt(versionIndex);
                    Long createdOnTimestamp = null;
                    // isNull is checked before getLong so that a SQL NULL date becomes a null Long
                    // rather than a number. timestampToDate receives that null and decides the
                    // Date.
                    Long valueOf = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                    CommonConverters commonConverters = CommonConverters.INSTANCE;
                    Date date = commonConverters.timestampToDate(valueOf);
                    if (!cursor.isNull(createdOnIndex)) {
                        createdOnTimestamp = Long.valueOf(cursor.getLong(createdOnIndex));
                    }
                    Date date2 = commonConverters.timestampToDate(createdOnTimestamp);
                    // dueDays uses the same null guard, so a missing value reaches the entity as
                    // null instead of 0.
                    Integer num = cursor.isNull(dueDaysIndex) ? null : Integer.valueOf(cursor.getInt(dueDaysIndex));
                    String string3 = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                    String string4 = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                    // Status is read without an isNull check, so whatever getString returns, null
                    // included, goes straight to parseInvoiceStatus; the other enum columns below
                    // are parsed only when non-null.
                    InvoiceStatus parseInvoiceStatus = InvoiceDaoImpl.parseInvoiceStatus(invoiceDaoImpl, cursor.getString(statusIndex));
                    Long valueOf2 = cursor.isNull(markAsPaidDateIndex) ? null : Long.valueOf(cursor.getLong(markAsPaidDateIndex));
                    Date date3 = commonConverters.timestampToDate(valueOf2);
                    String string5 = cursor.isNull(receiptIdIndex) ? null : cursor.getString(receiptIdIndex);
                    String string6 = cursor.isNull(receiptUrlIndex) ? null : cursor.getString(receiptUrlIndex);
                    // Mail status is optional: a NULL column gives a null InvoiceMailStatus and
                    // skips the parser.
                    InvoiceMailStatus parseInvoiceMailStatus = cursor.isNull(mailStatusIndex) ? null : InvoiceDaoImpl.parseInvoiceMailStatus(invoiceDaoImpl, cursor.getString(mailStatusIndex));
                    String string7 = cursor.isNull(mailStatusErrorMessageIndex) ? null : cursor.getString(mailStatusErrorMessageIndex);
                    String string8 = cursor.isNull(subtotalAmountIndex) ? null : cursor.getString(subtotalAmountIndex);
                    // The five amounts are stored as text and must all convert to a non-null
                    // BigDecimal. Each one opens a nested check, and its else branch at the bottom
                    // throws IllegalStateException, which aborts the whole page rather than
                    // skipping the row.
                    BigDecimal stringToBigDecimal = commonConverters.stringToBigDecimal(string8);
                    if (stringToBigDecimal != null) {
                        // discountAmount is read only after subtotalAmount parsed. If it converts
                        // to null, the throw further down fires.
                        String string9 = cursor.isNull(discountAmountIndex) ? null : cursor.getString(discountAmountIndex);
                        BigDecimal stringToBigDecimal2 = commonConverters.stringToBigDecimal(string9);
                        if (stringToBigDecimal2 != null) {
                            String string10 = cursor.isNull(taxAmountIndex) ? null : cursor.getString(taxAmountIndex);
                            BigDecimal stringToBigDecimal3 = commonConverters.stringToBigDecimal(string10);
                            if (stringToBigDecimal3 != null) {
                                String string11 = cursor.isNull(totalAmountIndex) ? null : cursor.getString(totalAmountIndex);
                                BigDecimal stringToBigDecimal4 = commonConverters.stringToBigDecimal(string11);
                                if (stringToBigDecimal4 != null) {
                                    String string12 = cursor.isNull(totalDueIndex) ? null : cursor.getString(totalDueIndex);
                                    BigDecimal stringToBigDecimal5 = commonConverters.stringToBigDecimal(string12);
                                    if (stringToBigDecimal5 != null) {
                                        // paidByProvider is optional, like mail status, while the
                                        // two payment list columns are always passed to their
                                        // converters, null included.
                                        PaymentProvider parsePaymentProvider = cursor.isNull(paidByProviderIndex) ? null : InvoiceDaoImpl.parsePaymentProvider(invoiceDaoImpl, cursor.getString(paidByProviderIndex));
                                        PaymentProviders paymentProviders = InvoiceMapper.toPaymentProviders(cursor.isNull(acceptedPaymentProvidersIndex) ? null : cursor.getString(acceptedPaymentProvidersIndex));
                                        ReceivedPayments receivedPayments = PaymentsConverter.toReceivedPayments(cursor.isNull(receivedPaymentsIndex) ? null : cursor.getString(receivedPaymentsIndex));
                                        // Currency is the last required value: a null from
                                        // CurrencyConverter, for a NULL column or any text it
                                        // cannot map, ends in the throw below.
                                        Currency currency = CurrencyConverter.toCurrency(cursor.isNull(currencyIndex) ? null : cursor.getString(currencyIndex));
                                        if (currency != null) {
                                            DiscountEntity discountEntity = null;
                                            // A discount exists when either of its columns is
                                            // non-null, and then the value is required. For
                                            // example, discount_value NULL with discount_type set
                                            // enters this block, parses null and throws; both
                                            // columns NULL leaves discountEntity null.
                                            if (!cursor.isNull(discountValueIndex) || !cursor.isNull(discountTypeIndex)) {
                                                BigDecimal discountValue = commonConverters.stringToBigDecimal(cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex));
                                                if (discountValue == null) {
                                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                                }
                                                // The type column is read without a null check, so a
                                                // row with a value but no type passes null to
                                                // parseDiscountType.
                                                DiscountType discountType = InvoiceDaoImpl.parseDiscountType(cursor.getString(discountTypeIndex));
                                                discountEntity = new DiscountEntity(discountValue, discountType);
                                            }
                                            TaxEntity taxEntity = null;
                                            // A tax is built unless all three tax columns are
                                            // NULL. A row with only tax_title set still enters,
                                            // finds no percent value and throws, while the title
                                            // alone may be null in a built tax.
                                            if (!(cursor.isNull(taxPercentValueIndex) && cursor.isNull(taxTypeIndex) && cursor.isNull(taxTitleIndex))) {
                                                BigDecimal taxPercentValue = commonConverters.stringToBigDecimal(cursor.isNull(taxPercentValueIndex) ? null : cursor.getString(taxPercentValueIndex));
                                                if (taxPercentValue == null) {
                                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                                }
                                                // As with the discount type, the tax type string is
                                                // passed without an isNull check.
                                                TaxType taxType = InvoiceDaoImpl.parseTaxType(invoiceDaoImpl, cursor.getString(taxTypeIndex));
                                                taxEntity = new TaxEntity(taxPercentValue, taxType, cursor.isNull(taxTitleIndex) ? null : cursor.getString(taxTitleIndex));
                                            }
                                            // Related objects are fetched from the maps by this
                                            // row's id. Whatever the loaders left there is used,
                                            // so an id they did not fill yields the initial null
                                            // client or metadata, or the empty item list.
                                            arrayList.add(new EmbeddedInvoiceEntity(new InvoiceEntity(string2, version, date, date2, num, string3, string4, parseInvoiceStatus, date3, string5, string6, parseInvoiceMailStatus, string7, stringToBigDecimal, stringToBigDecimal2, stringToBigDecimal3, stringToBigDecimal4, stringToBigDecimal5, parsePaymentProvider, discountEntity, taxEntity, paymentProviders, receivedPayments, currency), arrayKeyMap.get(cursor.getString(idIndex)), (ArrayList) arrayKeyMap2.get(cursor.getString(idIndex)), arrayKeyMap3.get(cursor.getString(idIndex))));
                                        } else {
                                            // Reached when the currency did not convert; the
                                            // throws below belong, from inner to outer, to
                                            // totalDue, totalAmount, taxAmount, discountAmount and
                                            // subtotalAmount.
                                            throw new IllegalStateException("Expected NON-NULL 'java.util.Currency', but it was NULL.");
                                        }
                                    } else {
                                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                    }
                                } else {
                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                }
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                        }
                    } else {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    }
                }
                // The list holds one entity per cursor row, in cursor order, since any row that
                // fails a required check throws before this point.
                return arrayList;
            }
            // Same mapping as the default branch; any change to columns, null rules or loaders has
            // to be made in both to keep the variants alike.
            case 0: {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                int createdOnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
                int dueDaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dueDays");
                int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                int markAsPaidDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markAsPaidDate");
                int receiptIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptId");
                int receiptUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiptUrl");
                int mailStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatus");
                int mailStatusErrorMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mailStatusErrorMessage");
                int subtotalAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtotalAmount");
                int discountAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discountAmount");
                int taxAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taxAmount");
                int totalAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalAmount");
                int totalDueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "totalDue");
                int paidByProviderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paidByProvider");
                int acceptedPaymentProvidersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "acceptedPaymentProviders");
                int receivedPaymentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receivedPayments");
                int currencyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency");
                int discountValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount_value");
                int discountTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "discount_type");
                int taxPercentValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tax_percentValue");
                int taxTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tax_type");
                int taxTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tax_title");
                // Same id-keyed maps as above, with null placeholders for clients and metadata and
                // an empty list for each id's items.
                ArrayMap<String, ClientEntity> arrayKeyMap4 = new ArrayMap<>(0);
                ArrayMap arrayKeyMap5 = new ArrayMap(0);
                ArrayMap<String, InvoiceMetadataEntity> arrayKeyMap6 = new ArrayMap<>(0);
                // Collect the invoice ids first so the related rows can be loaded in bulk.
                while (cursor.moveToNext()) {
                    arrayKeyMap4.put(cursor.getString(idIndex), null);
                    String string13 = cursor.getString(idIndex);
                    // Guards the item list against a repeated id, exactly as in the default
                    // branch.
                    if (!arrayKeyMap5.containsKey(string13)) {
                        arrayKeyMap5.put(string13, new ArrayList<>());
                    }
                    arrayKeyMap6.put(cursor.getString(idIndex), null);
                }
                // Rewinds the cursor so the mapping pass starts again from the first row after the
                // id-gathering pass.
                cursor.moveToPosition(-1);
                InvoiceDaoImpl invoiceDaoImpl2 = this.enumReader;
                // The loaders must run before the mapping loop, since each built entity reads its
                // client, items and metadata from these maps.
                invoiceDaoImpl2.loadClients(arrayKeyMap4);
                invoiceDaoImpl2.loadItems(arrayKeyMap5);
                invoiceDaoImpl2.loadMetadata(arrayKeyMap6);
                ArrayList<EmbeddedInvoiceEntity> arrayList2 = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String string14 = cursor.getString(idIndex);
                    int version = cursor.getInt(versionIndex);
                    Long createdOnTimestamp = null;
                    // NULL timestamps stay null and are handed to timestampToDate unchanged.
                    Long valueOf3 = cursor.isNull(dateIndex) ? null : Long.valueOf(cursor.getLong(dateIndex));
                    CommonConverters commonConverters2 = CommonConverters.INSTANCE;
                    Date date4 = commonConverters2.timestampToDate(valueOf3);
                    if (!cursor.isNull(createdOnIndex)) {
                        createdOnTimestamp = Long.valueOf(cursor.getLong(createdOnIndex));
                    }
                    Date date5 = commonConverters2.timestampToDate(createdOnTimestamp);
                    Integer num2 = cursor.isNull(dueDaysIndex) ? null : Integer.valueOf(cursor.getInt(dueDaysIndex));
                    String string15 = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                    String string16 = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                    // Status has no isNull guard here either, unlike mail status and paid-by
                    // provider.
                    InvoiceStatus parseInvoiceStatus2 = InvoiceDaoImpl.parseInvoiceStatus(invoiceDaoImpl2, cursor.getString(statusIndex));
                    Long valueOf4 = cursor.isNull(markAsPaidDateIndex) ? null : Long.valueOf(cursor.getLong(markAsPaidDateIndex));
                    Date date6 = commonConverters2.timestampToDate(valueOf4);
                    String string17 = cursor.isNull(receiptIdIndex) ? null : cursor.getString(receiptIdIndex);
                    String string18 = cursor.isNull(receiptUrlIndex) ? null : cursor.getString(receiptUrlIndex);
                    InvoiceMailStatus parseInvoiceMailStatus2 = cursor.isNull(mailStatusIndex) ? null : InvoiceDaoImpl.parseInvoiceMailStatus(invoiceDaoImpl2, cursor.getString(mailStatusIndex));
                    String string19 = cursor.isNull(mailStatusErrorMessageIndex) ? null : cursor.getString(mailStatusErrorMessageIndex);
                    String string20 = cursor.isNull(subtotalAmountIndex) ? null : cursor.getString(subtotalAmountIndex);
                    // subtotalAmount is the outermost required amount; its throw is the last else
                    // of this nested chain.
                    BigDecimal stringToBigDecimal6 = commonConverters2.stringToBigDecimal(string20);
                    if (stringToBigDecimal6 != null) {
                        String string21 = cursor.isNull(discountAmountIndex) ? null : cursor.getString(discountAmountIndex);
                        BigDecimal stringToBigDecimal7 = commonConverters2.stringToBigDecimal(string21);
                        if (stringToBigDecimal7 != null) {
                            String string22 = cursor.isNull(taxAmountIndex) ? null : cursor.getString(taxAmountIndex);
                            BigDecimal stringToBigDecimal8 = commonConverters2.stringToBigDecimal(string22);
                            if (stringToBigDecimal8 != null) {
                                String string23 = cursor.isNull(totalAmountIndex) ? null : cursor.getString(totalAmountIndex);
                                BigDecimal stringToBigDecimal9 = commonConverters2.stringToBigDecimal(string23);
                                if (stringToBigDecimal9 != null) {
                                    String string24 = cursor.isNull(totalDueIndex) ? null : cursor.getString(totalDueIndex);
                                    BigDecimal stringToBigDecimal10 = commonConverters2.stringToBigDecimal(string24);
                                    if (stringToBigDecimal10 != null) {
                                        PaymentProvider parsePaymentProvider2 = cursor.isNull(paidByProviderIndex) ? null : InvoiceDaoImpl.parsePaymentProvider(invoiceDaoImpl2, cursor.getString(paidByProviderIndex));
                                        PaymentProviders paymentProviders = InvoiceMapper.toPaymentProviders(cursor.isNull(acceptedPaymentProvidersIndex) ? null : cursor.getString(acceptedPaymentProvidersIndex));
                                        ReceivedPayments receivedPayments = PaymentsConverter.toReceivedPayments(cursor.isNull(receivedPaymentsIndex) ? null : cursor.getString(receivedPaymentsIndex));
                                        // Currency must convert to non-null or the row throws,
                                        // ending the page's conversion.
                                        Currency currency = CurrencyConverter.toCurrency(cursor.isNull(currencyIndex) ? null : cursor.getString(currencyIndex));
                                        if (currency != null) {
                                            DiscountEntity discountEntity2 = null;
                                            // The discount rule matches the default branch: either
                                            // column non-null builds a discount, and a missing
                                            // value then throws.
                                            if (!cursor.isNull(discountValueIndex) || !cursor.isNull(discountTypeIndex)) {
                                                BigDecimal discountValue = commonConverters2.stringToBigDecimal(cursor.isNull(discountValueIndex) ? null : cursor.getString(discountValueIndex));
                                                if (discountValue == null) {
                                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                                }
                                                DiscountType discountType = InvoiceDaoImpl.parseDiscountType(cursor.getString(discountTypeIndex));
                                                discountEntity2 = new DiscountEntity(discountValue, discountType);
                                            }
                                            TaxEntity taxEntity2 = null;
                                            // A tax is skipped only when percent value, type and
                                            // title are all NULL; otherwise the percent value is
                                            // required.
                                            if (!(cursor.isNull(taxPercentValueIndex) && cursor.isNull(taxTypeIndex) && cursor.isNull(taxTitleIndex))) {
                                                BigDecimal taxPercentValue = commonConverters2.stringToBigDecimal(cursor.isNull(taxPercentValueIndex) ? null : cursor.getString(taxPercentValueIndex));
                                                if (taxPercentValue == null) {
                                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                                }
                                                TaxType taxType = InvoiceDaoImpl.parseTaxType(invoiceDaoImpl2, cursor.getString(taxTypeIndex));
                                                taxEntity2 = new TaxEntity(taxPercentValue, taxType, cursor.isNull(taxTitleIndex) ? null : cursor.getString(taxTitleIndex));
                                            }
                                            // The invoice and its related objects are paired by
                                            // looking up the same id in all three maps.
                                            arrayList2.add(new EmbeddedInvoiceEntity(new InvoiceEntity(string14, version, date4, date5, num2, string15, string16, parseInvoiceStatus2, date6, string17, string18, parseInvoiceMailStatus2, string19, stringToBigDecimal6, stringToBigDecimal7, stringToBigDecimal8, stringToBigDecimal9, stringToBigDecimal10, parsePaymentProvider2, discountEntity2, taxEntity2, paymentProviders, receivedPayments, currency), arrayKeyMap4.get(cursor.getString(idIndex)), (ArrayList) arrayKeyMap5.get(cursor.getString(idIndex)), arrayKeyMap6.get(cursor.getString(idIndex))));
                                        } else {
                                            // The throws from here outward report, in order, a
                                            // missing currency, then totalDue, totalAmount,
                                            // taxAmount, discountAmount and subtotalAmount.
                                            throw new IllegalStateException("Expected NON-NULL 'java.util.Currency', but it was NULL.");
                                        }
                                    } else {
                                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                    }
                                } else {
                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                }
                            } else {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                        } else {
                            throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                        }
                    } else {
                        throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                    }
                }
                // One entity per row in cursor order, or an exception if any row broke a
                // required-value rule.
                return arrayList2;
            }
        }
    }
}
