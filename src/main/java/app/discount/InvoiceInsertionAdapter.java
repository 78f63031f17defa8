/*
 * Writes invoice-related rows into SQLite through Room, with one adapter class serving five INSERT
 * OR REPLACE statements selected by the kind fixed at construction. createQuery supplies the
 * statement text, and bind fills its placeholders from the matching entity. Along the way, dates
 * become timestamps, BigDecimal amounts become strings, enums become their constant names and
 * booleans become 1 or 0. Room compiles the query once and calls bind for each entity, so the
 * column order in each INSERT and the bind indices must stay in step. The invoice and item
 * branches also pass the owner, cast to DiscountRepositoryImpl, to its static
 * discountTypeToString.
 */
package app.discount;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog2.CatalogDiscountEntity;
import app.catalog2.CatalogItemEntity;
import app.invoice.data.ClientEntity;
import app.invoice.data.DiscountEntity;
import app.invoice.data.InvoiceEntity;
import app.invoice.data.InvoiceMetadataEntity;
import app.invoice.data.ItemEntity;
import app.invoice.data.TaxEntity;

import com.zenridor.common.utils.CommonConverters;
import com.zenridor.domain.invoices.entity.invoice.DiscountType;
import com.zenridor.domain.invoices.entity.invoice.InvoiceMailStatus;
import com.zenridor.domain.invoices.entity.invoice.InvoiceStatus;
import com.zenridor.domain.invoices.entity.invoice.PaymentProvider;
import com.zenridor.domain.invoices.entity.invoice.TaxType;
import com.zenridor.domain.invoices.entity.invoice.UnitType;

import currency.CurrencyConverter;

import converters.InvoiceMapper;
import converters.PaymentsConverter;

// One adapter for five tables, chosen by kind: 0 = invoice, 1 = invoice_item, 3 = invoice_client,
// 4 = invoice_metadata, otherwise catalog_item.
public final class InvoiceInsertionAdapter extends EntityInsertionAdapter {
    /**
     * Selects both the SQL in createQuery and the binding branch in bind, so the two must agree: 0
     * expects an InvoiceEntity, 1 an ItemEntity, 3 a ClientEntity, 4 an InvoiceMetadataEntity, and
     * any other value a CatalogItemEntity, or the cast in bind throws ClassCastException.
     */
    public final int kind;
    /**
     * Stored untyped, but the invoice and item branches of bind cast it to DiscountRepositoryImpl.
     * For kinds 0 and 1 it must be that type or binding throws ClassCastException; the other
     * branches never read it.
     */
    public final Object owner;

    public InvoiceInsertionAdapter(Object owner, RoomDatabase database, int kind) {
        // Hands the database to Room's base adapter, which uses it to compile the text from
        // createQuery into a statement.
        super(database);
        // kind and owner are final, so one instance always writes the same table with the same
        // owner.
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        // A row whose key conflicts with an existing one replaces it instead of failing. The
        // number of ? placeholders must equal the highest index bind uses for that kind: 27 for
        // invoice, 11 for items, 6 for clients, 3 for metadata and 9 for catalog items.
        switch (this.kind) {
            case 0:
                // This column order defines the 1-based bind indices: id is 1, status 8,
                // mailStatus 12, the five amounts 14 to 18, currency 22, and the embedded discount
                // and tax columns 23 to 27.
                return "INSERT OR REPLACE INTO `invoice` (`id`,`version`,`date`,`createdOn`,`dueDays`,`number`,`notes`,`status`,`markAsPaidDate`,`receiptId`,`receiptUrl`,`mailStatus`,`mailStatusErrorMessage`,`subtotalAmount`,`discountAmount`,`taxAmount`,`totalAmount`,`totalDue`,`paidByProvider`,`acceptedPaymentProviders`,`receivedPayments`,`currency`,`discount_value`,`discount_type`,`tax_percentValue`,`tax_type`,`tax_title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // id at index 1 may be bound as NULL, while invoiceId at index 3 is always bound
                // as a string.
                return "INSERT OR REPLACE INTO `invoice_item` (`id`,`catalogId`,`invoiceId`,`name`,`description`,`unitPrice`,`quantity`,`unitType`,`isTaxApplied`,`discount_value`,`discount_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // There is no separate id column here; invoiceId at 1 is followed by five optional
                // text columns that bind fills in a loop.
                return "INSERT OR REPLACE INTO `invoice_client` (`invoiceId`,`catalogId`,`name`,`address`,`email`,`phone`) VALUES (?,?,?,?,?,?)";
            case 4:
                // The two flags are stored as integers, 1 or 0.
                return "INSERT OR REPLACE INTO `invoice_metadata` (`invoiceId`,`isMarkedChangedSinceLastSync`,`isMarkedDeleted`) VALUES (?,?,?)";
            // Any kind other than 0, 1, 3 or 4, including 2, lands on this catalog statement.
            default:
                return "INSERT OR REPLACE INTO `catalog_item` (`catalogId`,`name`,`description`,`unitPrice`,`quantity`,`unitType`,`isTaxApplied`,`discount_value`,`discount_type`) VALUES (?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement sqLiteStatement, Object obj) {
        // Each branch binds every placeholder of its statement, including explicit NULLs where a
        // value is absent, so no index is left unbound. The runtime type of obj must match the
        // kind.
        switch (this.kind) {
            case 0:
                InvoiceEntity invoiceEntity = (InvoiceEntity) obj;
                // id at 1 and version at 2 are bound without null checks, so every invoice needs
                // both.
                sqLiteStatement.bindString(1, invoiceEntity.getId());
                sqLiteStatement.bindLong(2, invoiceEntity.getVersion());
                // The single converter instance is held in a local and reused for all date and
                // amount columns below.
                CommonConverters commonConverters = CommonConverters.INSTANCE;
                // dateToTimestamp yields a Long or null: null is bound as SQL NULL, otherwise the
                // long value is bound. The same pattern covers createdOn at 4 and markAsPaidDate
                // at 9.
                Long dateToTimestamp2 = commonConverters.dateToTimestamp(invoiceEntity.getDate());
                if (dateToTimestamp2 == null) {
                    sqLiteStatement.bindNull(3);
                } else {
                    sqLiteStatement.bindLong(3, dateToTimestamp2.longValue());
                }
                Long dateToTimestamp3 = commonConverters.dateToTimestamp(invoiceEntity.getCreatedOn());
                if (dateToTimestamp3 == null) {
                    sqLiteStatement.bindNull(4);
                } else {
                    sqLiteStatement.bindLong(4, dateToTimestamp3.longValue());
                }
                if (invoiceEntity.getDueDays() == null) {
                    sqLiteStatement.bindNull(5);
                } else {
                    // dueDays is read as an Integer and widened to long, so 30 binds as 30L.
                    sqLiteStatement.bindLong(5, invoiceEntity.getDueDays().intValue());
                }
                if (invoiceEntity.getNumber() == null) {
                    sqLiteStatement.bindNull(6);
                } else {
                    sqLiteStatement.bindString(6, invoiceEntity.getNumber());
                }
                if (invoiceEntity.getNotes() == null) {
                    sqLiteStatement.bindNull(7);
                } else {
                    sqLiteStatement.bindString(7, invoiceEntity.getNotes());
                }
                // status is switched on without a null check, and a switch on a null enum throws
                // NullPointerException. Every invoice therefore needs a status to be written.
                InvoiceStatus status = invoiceEntity.getStatus();
                // The owner is cast here, before any discount is looked at, so kind 0 needs a
                // DiscountRepositoryImpl owner even for invoices without a discount.
                DiscountRepositoryImpl discountRepositoryImpl = (DiscountRepositoryImpl) this.owner;
                String statusString;
                // Enums are stored as their constant names, and whatever reads these columns must
                // parse the same text. A constant with no case here falls to default and makes
                // bind throw IllegalArgumentException.
                switch (status) {
                    case NOT_PAID:
                        statusString = "NOT_PAID";
                        break;
                    case MARKED_AS_PAID:
                        statusString = "MARKED_AS_PAID";
                        break;
                    case PAID:
                        statusString = "PAID";
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
                }
                sqLiteStatement.bindString(8, statusString);
                Long dateToTimestamp4 = commonConverters.dateToTimestamp(invoiceEntity.getMarkAsPaidDate());
                if (dateToTimestamp4 == null) {
                    sqLiteStatement.bindNull(9);
                } else {
                    sqLiteStatement.bindLong(9, dateToTimestamp4.longValue());
                }
                if (invoiceEntity.getReceiptId() == null) {
                    sqLiteStatement.bindNull(10);
                } else {
                    sqLiteStatement.bindString(10, invoiceEntity.getReceiptId());
                }
                if (invoiceEntity.getReceiptUrl() == null) {
                    sqLiteStatement.bindNull(11);
                } else {
                    sqLiteStatement.bindString(11, invoiceEntity.getReceiptUrl());
                }
                // mailStatus is optional: null gives NULL at 12, otherwise one of five constant
                // names is bound.
                if (invoiceEntity.getMailStatus() == null) {
                    sqLiteStatement.bindNull(12);
                } else {
                    InvoiceMailStatus mailStatus = invoiceEntity.getMailStatus();
                    String mailStatusString;
                    switch (mailStatus) {
                        case IN_PROGRESS:
                            mailStatusString = "IN_PROGRESS";
                            break;
                        case SENT:
                            mailStatusString = "SENT";
                            break;
                        case OPENED:
                            mailStatusString = "OPENED";
                            break;
                        case MARKED_AS_SENT:
                            mailStatusString = "MARKED_AS_SENT";
                            break;
                        case ERROR:
                            mailStatusString = "ERROR";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + mailStatus);
                    }
                    sqLiteStatement.bindString(12, mailStatusString);
                }
                if (invoiceEntity.getMailStatusErrorMessage() == null) {
                    sqLiteStatement.bindNull(13);
                } else {
                    sqLiteStatement.bindString(13, invoiceEntity.getMailStatusErrorMessage());
                }
                // Amounts are bound as text produced by bigDecimalToString, not as numeric values,
                // and a null result binds NULL. Indices 14 to 18 follow the order subtotal,
                // discount, tax, total, due.
                String strBigDecimalToString8 = commonConverters.bigDecimalToString(invoiceEntity.getSubtotalAmount());
                if (strBigDecimalToString8 == null) {
                    sqLiteStatement.bindNull(14);
                } else {
                    sqLiteStatement.bindString(14, strBigDecimalToString8);
                }
                String strBigDecimalToString9 = commonConverters.bigDecimalToString(invoiceEntity.getDiscountAmount());
                if (strBigDecimalToString9 == null) {
                    sqLiteStatement.bindNull(15);
                } else {
                    sqLiteStatement.bindString(15, strBigDecimalToString9);
                }
                String strBigDecimalToString10 = commonConverters.bigDecimalToString(invoiceEntity.getTaxAmount());
                if (strBigDecimalToString10 == null) {
                    sqLiteStatement.bindNull(16);
                } else {
                    sqLiteStatement.bindString(16, strBigDecimalToString10);
                }
                String strBigDecimalToString11 = commonConverters.bigDecimalToString(invoiceEntity.getTotalAmount());
                if (strBigDecimalToString11 == null) {
                    sqLiteStatement.bindNull(17);
                } else {
                    sqLiteStatement.bindString(17, strBigDecimalToString11);
                }
                String strBigDecimalToString12 = commonConverters.bigDecimalToString(invoiceEntity.getTotalDue());
                if (strBigDecimalToString12 == null) {
                    sqLiteStatement.bindNull(18);
                } else {
                    sqLiteStatement.bindString(18, strBigDecimalToString12);
                }
                // paidByProvider is optional: null gives NULL at 19, otherwise STRIPE, PAYPAL or
                // UNKNOWN is bound.
                if (invoiceEntity.getPaidByProvider() == null) {
                    sqLiteStatement.bindNull(19);
                } else {
                    PaymentProvider provider = invoiceEntity.getPaidByProvider();
                    String providerString;
                    switch (provider) {
                        case STRIPE:
                            providerString = "STRIPE";
                            break;
                        case PAYPAL:
                            providerString = "PAYPAL";
                            break;
                        case UNKNOWN:
                            providerString = "UNKNOWN";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + provider);
                    }
                    sqLiteStatement.bindString(19, providerString);
                }
                // Accepted providers, received payments and currency each go through their own
                // converter into one string column (20, 21 and 22). Whenever a converter returns
                // null, that column is NULL.
                String strAcceptedProvidersToString = InvoiceMapper.acceptedProvidersToString(invoiceEntity.getAcceptedPaymentProviders());
                if (strAcceptedProvidersToString == null) {
                    sqLiteStatement.bindNull(20);
                } else {
                    sqLiteStatement.bindString(20, strAcceptedProvidersToString);
                }
                String strReceivedPaymentsToString = PaymentsConverter.receivedPaymentsToString(invoiceEntity.getReceivedPayments());
                if (strReceivedPaymentsToString == null) {
                    sqLiteStatement.bindNull(21);
                } else {
                    sqLiteStatement.bindString(21, strReceivedPaymentsToString);
                }
                String strCurrencyToString = CurrencyConverter.currencyToString(invoiceEntity.getCurrency());
                if (strCurrencyToString == null) {
                    sqLiteStatement.bindNull(22);
                } else {
                    sqLiteStatement.bindString(22, strCurrencyToString);
                }
                // The embedded discount fills two columns. With no discount, both 23 and 24 are
                // NULL. With a discount whose value converts to null, 23 is NULL yet 24 still gets
                // the type string.
                DiscountEntity discount3 = invoiceEntity.getDiscount();
                if (discount3 != null) {
                    String strBigDecimalToString13 = commonConverters.bigDecimalToString(discount3.getValue());
                    if (strBigDecimalToString13 == null) {
                        sqLiteStatement.bindNull(23);
                    } else {
                        sqLiteStatement.bindString(23, strBigDecimalToString13);
                    }
                    // The type text comes from the static discountTypeToString, which receives the
                    // owner cast above along with the discount type.
                    sqLiteStatement.bindString(24, DiscountRepositoryImpl.discountTypeToString(discountRepositoryImpl, discount3.getType()));
                } else {
                    sqLiteStatement.bindNull(23);
                    sqLiteStatement.bindNull(24);
                }
                // The embedded tax spans indices 25 to 27: percent value as text, type name, then
                // optional title. Without a tax all three are NULL, so all 27 indices are bound
                // either way.
                TaxEntity tax = invoiceEntity.getTax();
                if (tax != null) {
                    String strBigDecimalToString14 = commonConverters.bigDecimalToString(tax.getPercentValue());
                    if (strBigDecimalToString14 == null) {
                        sqLiteStatement.bindNull(25);
                    } else {
                        sqLiteStatement.bindString(25, strBigDecimalToString14);
                    }
                    TaxType taxType = tax.getType();
                    String taxTypeString;
                    // A present tax must have a type, because the switch has no null check; only
                    // INCLUSIVE and EXCLUSIVE are accepted.
                    switch (taxType) {
                        case INCLUSIVE:
                            taxTypeString = "INCLUSIVE";
                            break;
                        case EXCLUSIVE:
                            taxTypeString = "EXCLUSIVE";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + taxType);
                    }
                    sqLiteStatement.bindString(26, taxTypeString);
                    if (tax.getTitle() == null) {
                        sqLiteStatement.bindNull(27);
                    } else {
                        sqLiteStatement.bindString(27, tax.getTitle());
                    }
                } else {
                    sqLiteStatement.bindNull(25);
                    sqLiteStatement.bindNull(26);
                    sqLiteStatement.bindNull(27);
                }
                break;
            case 1:
                ItemEntity itemEntity = (ItemEntity) obj;
                // A null id binds NULL; otherwise the id is bound through intValue widened to
                // long, so an id of 7 binds as 7L.
                if (itemEntity.getId() == null) {
                    sqLiteStatement.bindNull(1);
                } else {
                    sqLiteStatement.bindLong(1, itemEntity.getId().intValue());
                }
                if (itemEntity.getCatalogId() == null) {
                    sqLiteStatement.bindNull(2);
                } else {
                    sqLiteStatement.bindString(2, itemEntity.getCatalogId());
                }
                // invoiceId has no null check; it is the column that ties the item to its invoice.
                sqLiteStatement.bindString(3, itemEntity.getInvoiceId());
                if (itemEntity.getName() == null) {
                    sqLiteStatement.bindNull(4);
                } else {
                    sqLiteStatement.bindString(4, itemEntity.getName());
                }
                if (itemEntity.getDescription() == null) {
                    sqLiteStatement.bindNull(5);
                } else {
                    sqLiteStatement.bindString(5, itemEntity.getDescription());
                }
                // Unit price at 6 and quantity at 7 are stored as text, or NULL when the converter
                // returns null.
                String strBigDecimalToString5 = CommonConverters.INSTANCE.bigDecimalToString(itemEntity.getUnitPrice());
                if (strBigDecimalToString5 == null) {
                    sqLiteStatement.bindNull(6);
                } else {
                    sqLiteStatement.bindString(6, strBigDecimalToString5);
                }
                String strBigDecimalToString6 = CommonConverters.INSTANCE.bigDecimalToString(itemEntity.getQuantity());
                if (strBigDecimalToString6 == null) {
                    sqLiteStatement.bindNull(7);
                } else {
                    sqLiteStatement.bindString(7, strBigDecimalToString6);
                }
                // unitType is switched on without a null check, so every item needs one; NONE,
                // HOURS and DAYS are stored by name.
                UnitType itemUnitType = itemEntity.getUnitType();
                // The owner is cast before the discount check, so kind 1 needs a
                // DiscountRepositoryImpl owner even for items without a discount.
                DiscountRepositoryImpl repository = (DiscountRepositoryImpl) this.owner;
                String itemUnitTypeString;
                switch (itemUnitType) {
                    case NONE:
                        itemUnitTypeString = "NONE";
                        break;
                    case HOURS:
                        itemUnitTypeString = "HOURS";
                        break;
                    case DAYS:
                        itemUnitTypeString = "DAYS";
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + itemUnitType);
                }
                sqLiteStatement.bindString(8, itemUnitTypeString);
                // isTaxApplied is stored as 1 for true and 0 for false.
                sqLiteStatement.bindLong(9, itemEntity.isTaxApplied() ? 1L : 0L);
                // This uses the same two-column discount layout as the invoice: both columns are
                // NULL without a discount, and the type is always bound when a discount exists.
                DiscountEntity discount2 = itemEntity.getDiscount();
                if (discount2 != null) {
                    String strBigDecimalToString7 = CommonConverters.INSTANCE.bigDecimalToString(discount2.getValue());
                    if (strBigDecimalToString7 == null) {
                        sqLiteStatement.bindNull(10);
                    } else {
                        sqLiteStatement.bindString(10, strBigDecimalToString7);
                    }
                    sqLiteStatement.bindString(11, DiscountRepositoryImpl.discountTypeToString(repository, discount2.getType()));
                } else {
                    sqLiteStatement.bindNull(10);
                    sqLiteStatement.bindNull(11);
                }
                break;
            case 3:
                ClientEntity clientEntity = (ClientEntity) obj;
                // invoiceId at 1 is bound without a null check.
                sqLiteStatement.bindString(1, clientEntity.getInvoiceId());
                // The array order must match the column list after invoiceId, because element i
                // binds to index i + 2. So catalogId (i = 0) goes to 2 and phone (i = 4) goes to
                // 6, and inserting a field here would shift every later column.
                String[] clientFields = {clientEntity.getCatalogId(), clientEntity.getName(), clientEntity.getAddress(), clientEntity.getEmail(), clientEntity.getPhone()};
                for (int i = 0; i < clientFields.length; i++) {
                    if (clientFields[i] == null) {
                        sqLiteStatement.bindNull(i + 2);
                    } else {
                        sqLiteStatement.bindString(i + 2, clientFields[i]);
                    }
                }
                break;
            case 4:
                InvoiceMetadataEntity metadataEntity = (InvoiceMetadataEntity) obj;
                // Only invoiceId is text. The two flags become 1 or 0; for example, changed but
                // not deleted binds 1 at 2 and 0 at 3.
                sqLiteStatement.bindString(1, metadataEntity.getInvoiceId());
                sqLiteStatement.bindLong(2, metadataEntity.isMarkedChangedSinceLastSync() ? 1L : 0L);
                sqLiteStatement.bindLong(3, metadataEntity.isMarkedDeleted() ? 1L : 0L);
                break;
            default:
                CatalogItemEntity catalogItemEntity = (CatalogItemEntity) obj;
                // Catalog rows have no separate id, and catalogId at 1 is bound without a null
                // check.
                sqLiteStatement.bindString(1, catalogItemEntity.getCatalogId());
                if (catalogItemEntity.getName() == null) {
                    sqLiteStatement.bindNull(2);
                } else {
                    sqLiteStatement.bindString(2, catalogItemEntity.getName());
                }
                if (catalogItemEntity.getDescription() == null) {
                    sqLiteStatement.bindNull(3);
                } else {
                    sqLiteStatement.bindString(3, catalogItemEntity.getDescription());
                }
                // Price at 4 and quantity at 5 are stored as text, or NULL when conversion yields
                // null.
                String strBigDecimalToString2 = CommonConverters.INSTANCE.bigDecimalToString(catalogItemEntity.getUnitPrice());
                if (strBigDecimalToString2 == null) {
                    sqLiteStatement.bindNull(4);
                } else {
                    sqLiteStatement.bindString(4, strBigDecimalToString2);
                }
                String strBigDecimalToString3 = CommonConverters.INSTANCE.bigDecimalToString(catalogItemEntity.getQuantity());
                if (strBigDecimalToString3 == null) {
                    sqLiteStatement.bindNull(5);
                } else {
                    sqLiteStatement.bindString(5, strBigDecimalToString3);
                }
                // The unit type is mapped exactly as in the item branch, so both tables hold
                // identical names for the same unit.
                UnitType catalogUnitType = catalogItemEntity.getUnitType();
                String catalogUnitTypeString;
                switch (catalogUnitType) {
                    case NONE:
                        catalogUnitTypeString = "NONE";
                        break;
                    case HOURS:
                        catalogUnitTypeString = "HOURS";
                        break;
                    case DAYS:
                        catalogUnitTypeString = "DAYS";
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + catalogUnitType);
                }
                sqLiteStatement.bindString(6, catalogUnitTypeString);
                sqLiteStatement.bindLong(7, catalogItemEntity.isTaxApplied() ? 1L : 0L);
                // Catalog discounts use CatalogDiscountEntity and map their type locally, without
                // calling discountTypeToString, so this branch never reads the owner.
                CatalogDiscountEntity discount = catalogItemEntity.getDiscount();
                if (discount != null) {
                    String strBigDecimalToString4 = CommonConverters.INSTANCE.bigDecimalToString(discount.getValue());
                    if (strBigDecimalToString4 == null) {
                        sqLiteStatement.bindNull(8);
                    } else {
                        sqLiteStatement.bindString(8, strBigDecimalToString4);
                    }
                    DiscountType discountType = discount.getType();
                    String discountTypeString;
                    // A present discount must have a type, because a null type makes this switch
                    // throw NullPointerException; only PERCENT and ABSOLUTE are accepted.
                    switch (discountType) {
                        case PERCENT:
                            discountTypeString = "PERCENT";
                            break;
                        case ABSOLUTE:
                            discountTypeString = "ABSOLUTE";
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + discountType);
                    }
                    sqLiteStatement.bindString(9, discountTypeString);
                } else {
                    sqLiteStatement.bindNull(8);
                    sqLiteStatement.bindNull(9);
                }
                break;
        }
    }
}
