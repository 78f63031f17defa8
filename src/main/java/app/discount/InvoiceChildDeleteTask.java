package app.discount;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import v3.x_2;

/**
 * One Callable that picks a delete statement by operation index. Cases 0 to 5 build SQL over the
 * ids, and the other indexes pass ids to one of four adapters. Each case runs in its own
 * transaction, which is always ended in finally.
 */
public final class InvoiceChildDeleteTask implements Callable {
    public final int operation;
    public final DiscountRepositoryImpl dao;
    public final List ids;

    public InvoiceChildDeleteTask(final DiscountRepositoryImpl dao, final List list, final int caseIndex) {
        this.operation = caseIndex;
        this.dao = dao;
        this.ids = list;
    }

    @Override
    public final Object call() {
        switch (operation) {
            case 0: {
                // NOT IN removes every invoice whose id is not in the list, so the list is the set
                // of ids to keep. An empty list yields "NOT IN ()".
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice WHERE id NOT IN (");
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
                    // The delete runs inside the transaction. If it throws, the finally block ends
                    // the transaction without marking it successful.
                    statement.f();
                    // The transaction is marked successful only after the statement has run, so an
                    // exception skips this call.
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
            case 1: {
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice_client WHERE invoiceId IN (");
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
            case 2: {
                // Same statement as case 0.
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice WHERE id NOT IN (");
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
            case 3: {
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice_item WHERE invoiceId IN (");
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
            case 4: {
                // Keeps only the items whose invoiceId is in the list, and removes all the others.
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice_item WHERE invoiceId not IN (");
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
            case 5: {
                // Keeps only the metadata rows for invoice ids in the list, and removes all the
                // others.
                final StringBuilder builder = Bb.c_2.z("DELETE FROM invoice_metadata WHERE invoiceId NOT IN (");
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
            case 6: {
                final x_2 database = dao.database;
                database.c();
                try {
                    // The adapter's work runs inside one transaction, so it is committed as a
                    // whole or not at all.
                    dao.invoiceAdapter.f(ids);
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
            case 7: {
                final x_2 database = dao.database;
                database.c();
                try {
                    dao.clientAdapter.f(ids);
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
            case 8: {
                final x_2 database = dao.database;
                database.c();
                try {
                    dao.itemAdapter.f(ids);
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
            // Any index other than 0 to 8 falls here and goes to the metadata adapter. No value
            // outside the range is rejected.
            default: {
                final x_2 database = dao.database;
                database.c();
                try {
                    dao.metadataAdapter.f(ids);
                    database.p();
                    return Unit.INSTANCE;
                } finally {
                    database.k();
                }
            }
        }
    }
}
