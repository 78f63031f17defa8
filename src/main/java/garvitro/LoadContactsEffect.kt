package garvitro

import clientmodel.ContactsState

class LoadContactsEffect(private val owner: ContactsEpic) : suspend (ContactsState) -> Unit {
    override suspend fun invoke(value: ContactsState) {
        // The state value is not read; every request triggers one contact load.
        owner.contactDispatcher.loadContacts()
    }
}
