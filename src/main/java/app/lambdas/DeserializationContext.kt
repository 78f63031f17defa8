/*
 * Serves two roles through the same nine untyped fields. In the factory form, each field holds a
 * provider or a clock, and get() reads a value from each and builds a ClassDescriptor. In this
 * form the field names do not describe what the fields hold. In the deserialization form, the
 * constructor stores its inputs and then builds a CurrentAccountRepository for types and a
 * CloudAccountRestorer for members, both given this context. createChild and the companion create
 * derive nested contexts that share the same components.
 */
package app.lambdas

import android.content.Context
import appcontext.ApplicationContextProvider
import backend.BackendRegistry
import deserialized.ContainerSource
import descriptors.DeclarationDescriptor
import impl.DeclarationDescriptorImpl
import inject.Provider
import java.util.concurrent.Executor
import metadata.MetadataVersion
import metadata.NameResolver
import metadata.VersionRequirementTable
import scheduling.ClassDescriptor
import scheduling.WorkScheduler
import schedulingmodule.WorkSchedulerProvider
import store.EventStore
import store.HealthMetricsStore
import sync.SynchronizationGuard
import tables.TypeTable
import time.Clock
import time.Clocks

/**
 * Holds either a set of providers (factory form, see [get]) or the state used while
 * deserializing the members of one declaration.
 */
class DeserializationContext : Provider<Any> {
    @JvmField val components: Any?
    @JvmField val nameResolver: Any?
    @JvmField val containingDeclaration: Any?
    @JvmField val typeTable: Any?
    @JvmField val versionRequirementTable: Any?
    @JvmField val metadataVersion: Any?
    @JvmField val containerSource: Any?
    @JvmField val typeDeserializer: Any?
    @JvmField val memberDeserializer: Any?

    // Factory form: every field holds a provider whose values are combined in get().
    constructor(
        contextProvider: ApplicationContextProvider?,
        backendRegistryProvider: Provider<*>?,
        eventStoreProvider: Provider<*>?,
        schedulerProvider: WorkSchedulerProvider?,
        executorProvider: Provider<*>?,
        guardProvider: Provider<*>?,
        metricsStoreProvider: Provider<*>?
    ) {
        // The two clocks come from Clocks rather than from arguments; get() still reads each one
        // as a Provider of Clock.
        val primaryClock = Clocks.primary
        val secondaryClock = Clocks.secondary
        this.components = contextProvider
        this.nameResolver = backendRegistryProvider
        this.containingDeclaration = eventStoreProvider
        this.typeTable = schedulerProvider
        this.versionRequirementTable = executorProvider
        this.metadataVersion = guardProvider
        // containerSource and typeDeserializer hold the clocks here, and memberDeserializer holds
        // the metrics store provider, so get() must read the slots in this same order.
        this.containerSource = primaryClock
        this.typeDeserializer = secondaryClock
        this.memberDeserializer = metricsStoreProvider
    }

    /**
     * In the deserialization form the fields hold typed values; containerSource and
     * parentTypeDeserializer may both be null.
     */
    constructor(
        components: SettingsContent,
        nameResolver: NameResolver,
        containingDeclaration: DeclarationDescriptor,
        typeTable: TypeTable,
        versionRequirementTable: VersionRequirementTable,
        metadataVersion: MetadataVersion,
        containerSource: ContainerSource?,
        parentTypeDeserializer: CurrentAccountRepository?,
        typeParameters: List<*>
    ) {
        this.components = components
        this.nameResolver = nameResolver
        this.containingDeclaration = containingDeclaration
        this.typeTable = typeTable
        this.versionRequirementTable = versionRequirementTable
        this.metadataVersion = metadataVersion
        this.containerSource = containerSource
        // For a declaration named Foo the debug name reads Deserializer for "Foo".
        val debugName = "Deserializer for \"" + containingDeclaration.name + "\""
        // Without a container source, the fixed placeholder text is used as the presentable name.
        val containerPresentableName = containerSource?.presentableString ?: "[container not found]"
        // Both deserializers receive this, so they are built last, after every other field has
        // been assigned.
        this.typeDeserializer = CurrentAccountRepository(
            this,
            parentTypeDeserializer,
            typeParameters,
            debugName,
            containerPresentableName
        )
        this.memberDeserializer = CloudAccountRestorer(this)
    }

    /**
     * Creates a child context with the same components, and with the name resolver,
     * containing declaration and tables changed.
     */
    fun createChild(
        descriptor: DeclarationDescriptor,
        typeParameterProtos: List<*>,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        versionRequirementTable: VersionRequirementTable,
        metadataVersion: MetadataVersion
    ): DeserializationContext {
        val major = metadataVersion.major
        // The given requirement table is only used from metadata version 1.4 on.
        val requirementTable = if (major == 1 && metadataVersion.minor >= 4 || major > 1) {
            versionRequirementTable
        } else {
            // This cast assumes the deserialization form; in the factory form this slot holds a
            // provider and the cast fails.
            this.versionRequirementTable as VersionRequirementTable
        }
        // The child keeps this context's components and container source and takes this context's
        // type deserializer as its parent.
        return DeserializationContext(
            components as SettingsContent,
            nameResolver,
            descriptor,
            typeTable,
            requirementTable,
            metadataVersion,
            containerSource as ContainerSource?,
            typeDeserializer as CurrentAccountRepository?,
            typeParameterProtos
        )
    }

    /**
     * Valid only on the factory form; on a deserialization context, the first cast to Provider
     * fails. Each call asks every provider again and builds a new ClassDescriptor.
     */
    override fun get(): Any {
        val context = (components as Provider<*>).get() as Context
        val backendRegistry = (nameResolver as Provider<*>).get() as BackendRegistry
        val eventStore = (containingDeclaration as Provider<*>).get() as EventStore
        val workScheduler = (typeTable as Provider<*>).get() as WorkScheduler
        val executor = (versionRequirementTable as Provider<*>).get() as Executor
        val guard = (metadataVersion as Provider<*>).get() as SynchronizationGuard
        val primaryClock = (containerSource as Provider<*>).get() as Clock
        val secondaryClock = (typeDeserializer as Provider<*>).get() as Clock
        val metricsStore = (memberDeserializer as Provider<*>).get() as HealthMetricsStore
        return ClassDescriptor(
            context,
            backendRegistry,
            eventStore,
            workScheduler,
            executor,
            guard,
            primaryClock,
            secondaryClock,
            metricsStore
        )
    }

    companion object {
        @JvmStatic
        fun create(
            context: DeserializationContext,
            descriptor: DeclarationDescriptorImpl,
            typeParameterProtos: List<*>
        ): DeserializationContext {
            // Passes the context's own resolver and tables, so the child differs only in
            // descriptor and type parameters, and the version check in createChild yields the same
            // table either way.
            return context.createChild(
                descriptor,
                typeParameterProtos,
                context.nameResolver as NameResolver,
                context.typeTable as TypeTable,
                context.versionRequirementTable as VersionRequirementTable,
                context.metadataVersion as MetadataVersion
            )
        }
    }
}
