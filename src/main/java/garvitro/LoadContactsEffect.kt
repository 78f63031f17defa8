package garvitro

import app.garvitro.ImportContactAction

class LoadContactsEffect(private val owner: ContactsEpic) : suspend (ImportContactAction) -> Unit {
    override suspend fun invoke(value: ImportContactAction) {
        // The action is not read; every request triggers one contact load.
        owner.contactDispatcher.loadContacts()
    }
}
