package app.core

class ApiFetchSuspend(
    private val repository: ApiWithDispatchers
) {
    suspend operator fun invoke() = repository.api.fetch()
}
