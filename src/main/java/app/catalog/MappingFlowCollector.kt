package app.catalog

import Zb.k
import paging.I0
import paging.w_2

class MappingFlowCollector(
    val upstream: k<I0>,
    val owner: CatalogViewModel,
    val mode: Int
) : k<I0> {
    // Maps each page with the mapper chosen by mode before passing it on
    override suspend fun emit(value: I0) {
        // The mode numbers must match the ones PageDataLoader passes: 0 and 2 are clients, 1 and 3
        // are items.
        when (mode) {
            0 -> upstream.emit(w_2.c(value, ClientItemMapper(owner)))
            1 -> upstream.emit(w_2.c(value, ItemMapperTwo(owner)))
            2 -> upstream.emit(w_2.c(value, ClientItemMapperAlt(owner)))
            else -> upstream.emit(w_2.c(value, ItemMapperThree(owner)))
        }
    }
}
