package app.discount;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import v3.x_2;

/**
 * Deletes exactly the listed invoice ids. Index 0 targets the metadata table, and any other index
 * targets the invoice table. Each statement runs in its own transaction.
 */
public final class InvoiceRowDeleteTask implements Callable {
    public final int operation;
    public final DiscountRepositoryImpl dao;
    public final List ids;

    public InvoiceRowDeleteTask(final DiscountRepositoryImpl dao, final List list, final int caseIndex) {
        this.operation = caseIndex;
        this.dao = dao;
        this.ids = list;
    }

    @Override
    public final Object call() {
        switch (operation) {
            case 0: {
                // Removes the metadata only. This does not remove the invoice rows themselves.
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice_metadata WHERE invoiceId IN (");
                v3.n_2.f(ids.size(), builder);
                final String sql = builder.append(")").toString();
                final C3.l_2 statement = dao.database.d(sql);
                int index = 1;
                for (String id : (List<String>) ids) {
                    statement.j(index, id);
                    index++;
                }
                final x_2 database = dao.database;
                database.c();
                try {
                    statement.f();
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
            default: {
                // Any operation value other than 0 deletes from the invoice table. The ids are
                // bound in list order, starting at 1.
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice WHERE id IN (");
                v3.n_2.f(ids.size(), builder);
                final String sql = builder.append(")").toString();
                final C3.l_2 statement = dao.database.d(sql);
                int index = 1;
                for (String id : (List<String>) ids) {
                    statement.j(index, id);
                    index++;
                }
                final x_2 database = dao.database;
                database.c();
                try {
                    // If execution fails, the transaction is ended in finally without being marked
                    // successful.
                    statement.f();
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
        }
    }
}
