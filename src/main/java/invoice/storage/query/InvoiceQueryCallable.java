/*
 * Runs one of three database jobs, chosen by an integer kind, each inside a transaction on the
 * database owned by the source object. Kind 0 inserts an account entity, kind 1 reads work rows
 * into EmitContinuation objects, and every other kind reads invoice rows into
 * EmbeddedInvoiceEntity objects. Both read jobs walk the cursor twice. The first pass gathers row
 * keys into maps and hands them to the source, and the second pass builds one result per row and
 * joins the related data by key. Each job marks the transaction successful only after all its work
 * is done, and finalization releases the query descriptor for kinds 1 and 2.
 */
package invoice.storage.query;

import work.AccountGatewayImpl;
import work.CloudAccountRestorer;
import work.StateHolder2;
import work.TaskConstraints;
import work.TaskState;

import converters.ModuleExtensions;

import workstore.EmitContinuation;
import workstore.EmitContinuation2;

import account.AccountEntity;

import android.database.Cursor;

import mapping.InvoiceMapper;
import mapping.PaymentsConverter;

import money.CurrencyConverter;

import app.discount.InvoiceDaoImpl;

import app.invoice.data.ClientEntity;
import app.invoice.data.DiscountEntity;
import app.invoice.data.EmbeddedInvoiceEntity;
import app.invoice.data.InvoiceEntity;
import app.invoice.data.InvoiceMetadataEntity;
import app.invoice.data.TaxEntity;

import com.zenridor.common.utils.CommonConverters;
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus;
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus;
import com.zenridor.domain.invoices.entity.invoice.PaymentProvider;
import com.zenridor.domain.invoices.entity.invoice.TaxType;
import com.zenridor.feature.invoicestorage.internal.db.entities.PaymentProviders;
import com.zenridor.feature.invoicestorage.internal.db.entities.ReceivedPayments;

import collection.ArrayKeyMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.CursorUtil;
import persistence.DbUtil;
import persistence.Database;
import persistence.QueryDescriptor;

/**
 * Each instance does a single job: the kind picks the branch in both call and finalize, and source
 * and query must have the types that branch casts to, otherwise the cast throws ClassCastException
 * when the call runs.
 */
public final class InvoiceQueryCallable implements Callable {
    /**
     * Branch selector: 0 for the account insert, 1 for the work-row query, and any other value for
     * the invoice query; finalize singles out only 1 and 2.
     */
    public final int kind;
    /**
     * An AccountEntity for kind 0; for every other kind, a QueryDescriptor that is run by call and
     * released in finalize for kinds 1 and 2.
     */
    public final Object query;
    /**
     * Owner of the database: the account DAO for kind 0, an EmitContinuation2 for kind 1, and an
     * InvoiceDaoImpl otherwise.
     */
    public final Object source;

    /**
     * Parameters come as kind, source, query, which is not the field declaration order, so callers
     * must pass the DAO second and the entity or descriptor third.
     */
    public InvoiceQueryCallable(int kind, Object source, Object query) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Every branch has the same shape: begin the transaction, do the work, mark success, then
        // return; endTransaction sits in a finally, so it runs whether the work returns or throws.
        switch (this.kind) {
            case 0: {
                AccountDaoImpl accountDao = (AccountDaoImpl) this.source;
                Database database = accountDao.database;
                database.beginTransaction();
                try {
                    // If the adapter's insert throws, setTransactionSuccessful is skipped and the
                    // finally still ends the transaction.
                    accountDao.entityAdapter.insert((AccountEntity) this.query);
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE gives Kotlin callers a unit result, because this job produces
                    // no value.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            case 1: {
                // In this branch the source supplies both the database and the attach methods that
                // receive the key maps between the two passes.
                EmitContinuation2 emitContinuation2 = (EmitContinuation2) this.source;
                Database database = emitContinuation2.database;
                database.beginTransaction();
                try {
                    // The cursor is opened inside the transaction, and the inner finally closes it
                    // before the outer finally ends the transaction.
                    Cursor cursor = DbUtil.runQuery(database, (QueryDescriptor) this.query, true);
                    try {
                        // First pass: each map gets one empty list per distinct column-0 value.
                        // The null check keeps an existing list for a repeated key, so rows with
                        // ids a, a, b leave two entries in each map.
                        final HashMap primaryMap = new HashMap();
                        final HashMap secondaryMap = new HashMap();
                        while (cursor.moveToNext()) {
                            final String firstKey = cursor.getString(0);
                            if (((ArrayList) primaryMap.get(firstKey)) == null) {
                                primaryMap.put(firstKey, new ArrayList());
                            }
                            // Column 0 is read again as this key, so both maps end up with the
                            // same key set.
                            final String secondKey = cursor.getString(0);
                            if (((ArrayList) secondaryMap.get(secondKey)) == null) {
                                secondaryMap.put(secondKey, new ArrayList());
                            }
                        }
                        // Position -1 places the cursor before the first row, so the second
                        // moveToNext loop starts again at row 0; without this step the second pass
                        // would find no rows.
                        cursor.moveToPosition(-1);
                        // The maps are handed over between the passes, and the second pass
                        // attaches to each row whatever these lists hold afterwards.
                        emitContinuation2.attachPrimaryLists(primaryMap);
                        emitContinuation2.attachSecondaryLists(secondaryMap);
                        final ArrayList arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String id;
                            if (cursor.isNull(0)) {
                                id = null;
                            } else {
                                id = cursor.getString(0);
                            }
                            // Columns are read by fixed position, so the query's select list must
                            // keep this order: 0 id, 1 state code, 2 output blob, 3 and 4 ints, 5
                            // to 12 constraint fields, and 13 to 21 the remaining scalars.
                            final TaskState state = ModuleExtensions.toTaskState(cursor.getInt(1));
                            byte[] outputBytes;
                            if (cursor.isNull(2)) {
                                outputBytes = null;
                            } else {
                                outputBytes = cursor.getBlob(2);
                            }
                            final AccountGatewayImpl output = AccountGatewayImpl.fromBytes(outputBytes);
                            final int column3 = cursor.getInt(3);
                            final int column4 = cursor.getInt(4);
                            final long column13 = cursor.getLong(13);
                            final long column14 = cursor.getLong(14);
                            final long column15 = cursor.getLong(15);
                            final StateHolder2 stateHolder = ModuleExtensions.toStateHolder(cursor.getInt(16));
                            final long column17 = cursor.getLong(17);
                            final long column18 = cursor.getLong(18);
                            final int column19 = cursor.getInt(19);
                            final long column20 = cursor.getLong(20);
                            final int column21 = cursor.getInt(21);
                            // Columns 5 to 12 are packed into one TaskConstraints. Column 5 is
                            // converted, columns 6 to 9 become booleans that are true for any
                            // nonzero value (0 gives false, 1 or 2 give true), 10 and 11 are
                            // longs, and 12 is a nullable blob turned into a set.
                            final CloudAccountRestorer cloudAccountRestorer = ModuleExtensions.toCloudAccountRestorer(cursor.getInt(5));
                            final boolean flag6 = cursor.getInt(6) != 0;
                            final boolean flag7 = cursor.getInt(7) != 0;
                            final boolean flag8 = cursor.getInt(8) != 0;
                            final boolean flag9 = cursor.getInt(9) != 0;
                            final long column10 = cursor.getLong(10);
                            final long column11 = cursor.getLong(11);
                            byte[] blob;
                            if (cursor.isNull(12)) {
                                blob = null;
                            } else {
                                blob = cursor.getBlob(12);
                            }
                            final LinkedHashSet linkedSet = ModuleExtensions.bytesToSet(blob);
                            final TaskConstraints constraints = new TaskConstraints(cloudAccountRestorer, flag6, flag7, flag8, flag9, column10, column11, linkedSet);
                            ArrayList primaryList;
                            // Each list is looked up again by column 0, and a fresh empty list
                            // stands in when the map has no entry for that key, so the constructor
                            // never receives a null list.
                            if ((primaryList = (ArrayList) primaryMap.get(cursor.getString(0))) == null) {
                                primaryList = new ArrayList();
                            }
                            ArrayList list;
                            if ((list = (ArrayList) secondaryMap.get(cursor.getString(0))) == null) {
                                list = new ArrayList();
                            }
                            // Constructor order differs from column order: column 3 is the eighth
                            // argument and column 4 the thirteenth, placed after column 19, so
                            // both orders must be kept in step when columns change.
                            arrayList.add(new EmitContinuation(id, state, output, column13, column14, column15, constraints, column3, stateHolder, column17, column18, column19, column4, column20, column21, primaryList, list));
                        }
                        // Reached only after every row has been built; a conversion that throws
                        // partway leaves the transaction unmarked and returns no list.
                        database.setTransactionSuccessful();
                        return arrayList;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                // Handles kind 2 and every other value except 0 and 1.
                InvoiceDaoImpl invoiceDao = (InvoiceDaoImpl) this.source;
                Database database = invoiceDao.database;
                database.beginTransaction();
                try {
                    Cursor cursor = DbUtil.runQuery(database, (QueryDescriptor) this.query, true);
                    try {
                        // Unlike the work-row branch, this one looks up columns by name once
                        // before the loops, and both loops reuse these indexes on every row.
                        int idIndex = CursorUtil.columnIndex(cursor, "id");
                        int versionIndex = CursorUtil.columnIndex(cursor, "version");
                        int dateIndex = CursorUtil.columnIndex(cursor, "date");
                        int createdOnIndex = CursorUtil.columnIndex(cursor, "createdOn");
                        int dueDaysIndex = CursorUtil.columnIndex(cursor, "dueDays");
                        int numberIndex = CursorUtil.columnIndex(cursor, "number");
                        int notesIndex = CursorUtil.columnIndex(cursor, "notes");
                        int statusIndex = CursorUtil.columnIndex(cursor, "status");
                        int markAsPaidDateIndex = CursorUtil.columnIndex(cursor, "markAsPaidDate");
                        int receiptIdIndex = CursorUtil.columnIndex(cursor, "receiptId");
                        int receiptUrlIndex = CursorUtil.columnIndex(cursor, "receiptUrl");
                        int mailStatusIndex = CursorUtil.columnIndex(cursor, "mailStatus");
                        int mailStatusErrorIndex = CursorUtil.columnIndex(cursor, "mailStatusErrorMessage");
                        int subtotalIndex = CursorUtil.columnIndex(cursor, "subtotalAmount");
                        int discountAmountIndex = CursorUtil.columnIndex(cursor, "discountAmount");
                        int taxAmountIndex = CursorUtil.columnIndex(cursor, "taxAmount");
                        int totalAmountIndex = CursorUtil.columnIndex(cursor, "totalAmount");
                        int totalDueIndex = CursorUtil.columnIndex(cursor, "totalDue");
                        int paidByProviderIndex = CursorUtil.columnIndex(cursor, "paidByProvider");
                        int acceptedProvidersIndex = CursorUtil.columnIndex(cursor, "acceptedPaymentProviders");
                        int receivedPaymentsIndex = CursorUtil.columnIndex(cursor, "receivedPayments");
                        int currencyIndex = CursorUtil.columnIndex(cursor, "currency");
                        int discountValueIndex = CursorUtil.columnIndex(cursor, "discount_value");
                        int discountTypeIndex = CursorUtil.columnIndex(cursor, "discount_type");
                        int taxPercentIndex = CursorUtil.columnIndex(cursor, "tax_percentValue");
                        int taxTypeIndex = CursorUtil.columnIndex(cursor, "tax_type");
                        int taxTitleIndex = CursorUtil.columnIndex(cursor, "tax_title");
                        // All three maps are keyed by invoice id. Clients and metadata get null
                        // placeholders, while items get an empty list only when the id is not yet
                        // present, so duplicate ids share one list.
                        final ArrayKeyMap clients = new ArrayKeyMap(0);
                        final ArrayKeyMap items = new ArrayKeyMap(0);
                        final ArrayKeyMap metadata = new ArrayKeyMap(0);
                        while (cursor.moveToNext()) {
                            clients.put(cursor.getString(idIndex), null);
                            final String itemsKey = cursor.getString(idIndex);
                            if (!items.containsKey(itemsKey)) {
                                items.put(itemsKey, new ArrayList());
                            }
                            metadata.put(cursor.getString(idIndex), null);
                        }
                        // Rewinds to before the first row so the second pass reads every row
                        // again.
                        cursor.moveToPosition(-1);
                        // The loaders get the key maps after the first pass and before the second,
                        // and the per-row lookups below read whatever values the maps hold at that
                        // point.
                        invoiceDao.loadClients(clients);
                        invoiceDao.loadItems(items);
                        invoiceDao.loadMetadata(metadata);
                        final ArrayList invoices = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final String id = cursor.getString(idIndex);
                            final int version = cursor.getInt(versionIndex);
                            // Nullable numeric columns are checked with isNull first, because
                            // getLong and getInt return primitives and cannot report null; this
                            // keeps a missing date apart from a timestamp of 0.
                            Long dateValue;
                            if (cursor.isNull(dateIndex)) {
                                dateValue = null;
                            } else {
                                dateValue = cursor.getLong(dateIndex);
                            }
                            final Date date = CommonConverters.INSTANCE.timestampToDate(dateValue);
                            Long createdOnValue;
                            if (cursor.isNull(createdOnIndex)) {
                                createdOnValue = null;
                            } else {
                                createdOnValue = cursor.getLong(createdOnIndex);
                            }
                            final Date createdOn = CommonConverters.INSTANCE.timestampToDate(createdOnValue);
                            // Boxed, so a null column stays null instead of turning into 0 due
                            // days.
                            Integer dueDays;
                            if (cursor.isNull(dueDaysIndex)) {
                                dueDays = null;
                            } else {
                                dueDays = cursor.getInt(dueDaysIndex);
                            }
                            String number;
                            if (cursor.isNull(numberIndex)) {
                                number = null;
                            } else {
                                number = cursor.getString(numberIndex);
                            }
                            String notes;
                            if (cursor.isNull(notesIndex)) {
                                notes = null;
                            } else {
                                notes = cursor.getString(notesIndex);
                            }
                            // Status is parsed without a null check, so the parser receives
                            // whatever getString returns for this column.
                            final InvoiceStatus parseInvoiceStatus = InvoiceDaoImpl.parseInvoiceStatus(invoiceDao, cursor.getString(statusIndex));
                            Long markAsPaidValue;
                            if (cursor.isNull(markAsPaidDateIndex)) {
                                markAsPaidValue = null;
                            } else {
                                markAsPaidValue = cursor.getLong(markAsPaidDateIndex);
                            }
                            final Date markAsPaidDate = CommonConverters.INSTANCE.timestampToDate(markAsPaidValue);
                            String receiptId;
                            if (cursor.isNull(receiptIdIndex)) {
                                receiptId = null;
                            } else {
                                receiptId = cursor.getString(receiptIdIndex);
                            }
                            String receiptUrl;
                            if (cursor.isNull(receiptUrlIndex)) {
                                receiptUrl = null;
                            } else {
                                receiptUrl = cursor.getString(receiptUrlIndex);
                            }
                            // Mail status, like the paid-by provider below, is parsed only when
                            // its column is non-null; otherwise the field stays null.
                            InvoiceMailStatus parseInvoiceMailStatus;
                            if (cursor.isNull(mailStatusIndex)) {
                                parseInvoiceMailStatus = null;
                            } else {
                                parseInvoiceMailStatus = InvoiceDaoImpl.parseInvoiceMailStatus(invoiceDao, cursor.getString(mailStatusIndex));
                            }
                            String mailStatusError;
                            if (cursor.isNull(mailStatusErrorIndex)) {
                                mailStatusError = null;
                            } else {
                                mailStatusError = cursor.getString(mailStatusErrorIndex);
                            }
                            String subtotalText;
                            if (cursor.isNull(subtotalIndex)) {
                                subtotalText = null;
                            } else {
                                subtotalText = cursor.getString(subtotalIndex);
                            }
                            // The five amount columns are required. Each is read as text and
                            // converted, and a null result throws IllegalStateException, which
                            // aborts the whole call, closes the cursor and ends the transaction
                            // without marking it successful.
                            final BigDecimal subtotal = CommonConverters.INSTANCE.stringToBigDecimal(subtotalText);
                            if (subtotal == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            String discountAmountText;
                            if (cursor.isNull(discountAmountIndex)) {
                                discountAmountText = null;
                            } else {
                                discountAmountText = cursor.getString(discountAmountIndex);
                            }
                            final BigDecimal discountAmount = CommonConverters.INSTANCE.stringToBigDecimal(discountAmountText);
                            if (discountAmount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            String taxAmountText;
                            if (cursor.isNull(taxAmountIndex)) {
                                taxAmountText = null;
                            } else {
                                taxAmountText = cursor.getString(taxAmountIndex);
                            }
                            final BigDecimal taxAmount = CommonConverters.INSTANCE.stringToBigDecimal(taxAmountText);
                            if (taxAmount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            String totalAmountText;
                            if (cursor.isNull(totalAmountIndex)) {
                                totalAmountText = null;
                            } else {
                                totalAmountText = cursor.getString(totalAmountIndex);
                            }
                            final BigDecimal totalAmount = CommonConverters.INSTANCE.stringToBigDecimal(totalAmountText);
                            if (totalAmount == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            String totalDueText;
                            if (cursor.isNull(totalDueIndex)) {
                                totalDueText = null;
                            } else {
                                totalDueText = cursor.getString(totalDueIndex);
                            }
                            final BigDecimal totalDue = CommonConverters.INSTANCE.stringToBigDecimal(totalDueText);
                            if (totalDue == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                            }
                            PaymentProvider parsePaymentProvider;
                            if (cursor.isNull(paidByProviderIndex)) {
                                parsePaymentProvider = null;
                            } else {
                                parsePaymentProvider = InvoiceDaoImpl.parsePaymentProvider(invoiceDao, cursor.getString(paidByProviderIndex));
                            }
                            String acceptedProvidersText;
                            if (cursor.isNull(acceptedProvidersIndex)) {
                                acceptedProvidersText = null;
                            } else {
                                acceptedProvidersText = cursor.getString(acceptedProvidersIndex);
                            }
                            // Accepted providers and received payments go to their converters even
                            // when the text is null, and the results are stored without a null
                            // check.
                            final PaymentProviders acceptedProviders = InvoiceMapper.toPaymentProviders(acceptedProvidersText);
                            String receivedPaymentsText;
                            if (cursor.isNull(receivedPaymentsIndex)) {
                                receivedPaymentsText = null;
                            } else {
                                receivedPaymentsText = cursor.getString(receivedPaymentsIndex);
                            }
                            final ReceivedPayments receivedPayments = PaymentsConverter.toReceivedPayments(receivedPaymentsText);
                            String currencyText;
                            if (cursor.isNull(currencyIndex)) {
                                currencyText = null;
                            } else {
                                currencyText = cursor.getString(currencyIndex);
                            }
                            // Currency is required in the same way as the amounts, so a null
                            // conversion result aborts the call.
                            final Currency currency = CurrencyConverter.toCurrency(currencyText);
                            if (currency == null) {
                                throw new IllegalStateException("Expected NON-NULL 'java.util.Currency', but it was NULL.");
                            }
                            DiscountEntity discountEntity;
                            // The discount is left absent only when both columns are null. Value
                            // text "10" with a null type still builds an entity, using the
                            // converted value and whatever parseDiscountType returns for null.
                            if (cursor.isNull(discountValueIndex) && cursor.isNull(discountTypeIndex)) {
                                discountEntity = null;
                            } else {
                                String discountValueText;
                                if (cursor.isNull(discountValueIndex)) {
                                    discountValueText = null;
                                } else {
                                    discountValueText = cursor.getString(discountValueIndex);
                                }
                                final BigDecimal discountValue = CommonConverters.INSTANCE.stringToBigDecimal(discountValueText);
                                // A set type with a null value reaches this check with whatever
                                // the converter returns for null text.
                                if (discountValue == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                }
                                discountEntity = new DiscountEntity(discountValue, InvoiceDaoImpl.parseDiscountType(cursor.getString(discountTypeIndex)));
                            }
                            TaxEntity taxEntity;
                            // Tax is absent only when all three columns are null. If any one is
                            // set, a TaxEntity is built: the percent must convert to non-null, the
                            // type is parsed without a null check, and the title may stay null.
                            if (cursor.isNull(taxPercentIndex) && cursor.isNull(taxTypeIndex) && cursor.isNull(taxTitleIndex)) {
                                taxEntity = null;
                            } else {
                                String taxPercentText;
                                if (cursor.isNull(taxPercentIndex)) {
                                    taxPercentText = null;
                                } else {
                                    taxPercentText = cursor.getString(taxPercentIndex);
                                }
                                final BigDecimal taxPercent = CommonConverters.INSTANCE.stringToBigDecimal(taxPercentText);
                                if (taxPercent == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.");
                                }
                                final TaxType parseTaxType = InvoiceDaoImpl.parseTaxType(invoiceDao, cursor.getString(taxTypeIndex));
                                String taxTitle;
                                if (cursor.isNull(taxTitleIndex)) {
                                    taxTitle = null;
                                } else {
                                    taxTitle = cursor.getString(taxTitleIndex);
                                }
                                taxEntity = new TaxEntity(taxPercent, parseTaxType, taxTitle);
                            }
                            // Related data is joined by the row's id. Items come from the
                            // first-pass lists, while client and metadata are read from their maps
                            // and are null for any id whose placeholder was not replaced.
                            invoices.add(new EmbeddedInvoiceEntity(new InvoiceEntity(id, version, date, createdOn, dueDays, number, notes, parseInvoiceStatus, markAsPaidDate, receiptId, receiptUrl, parseInvoiceMailStatus, mailStatusError, subtotal, discountAmount, taxAmount, totalAmount, totalDue, parsePaymentProvider, discountEntity, taxEntity, acceptedProviders, receivedPayments, currency), (ClientEntity) clients.get(cursor.getString(idIndex)), (ArrayList) items.get(cursor.getString(idIndex)), (InvoiceMetadataEntity) metadata.get(cursor.getString(idIndex))));
                        }
                        // Marked successful only after every row has converted; the returned list
                        // holds one entry per cursor row, in cursor order.
                        database.setTransactionSuccessful();
                        return invoices;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    // Runs after the cursor has been closed, whether the method returned or threw.
                    database.endTransaction();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Kinds 1 and 2 release their query descriptor and return without calling super.finalize.
        // Every other kind goes to the superclass, including kind 0, whose query is an entity
        // rather than a descriptor.
        switch (this.kind) {
            case 1: {
                QueryDescriptor sharedSQLiteStatement = ((QueryDescriptor) this.query);
                sharedSQLiteStatement.release();
                return;
            }
            case 2: {
                ((QueryDescriptor) this.query).release();
                return;
            }
            default: {
                super.finalize();
            }
        }
    }
}
