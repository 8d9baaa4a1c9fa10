package app.network

import t8.e
import t8.f
import t8.g
import x8.f
import retrofit2.Retrofit
import tech.cylato.api.account.AccountService
import tech.cylato.api.account.AccountServiceImpl
import tech.cylato.api.aigc.AIGCApi
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.SummarizeTaskApi
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskApiFactory
import tech.cylato.api.aigc.NewTaskApiFactory
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.requester.ShareCreator
import tech.cylato.api.requester.UserFileApi
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.FileSharingApi
import tech.cylato.api.server.HistoryApi
import z8.c_2
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Built once; shared by every getAppModule() call.
private val appModule: Module = c_2.b(false, { defineAppModule(it) }, 1, null)

/**
 * Test-module provider: scope and params are unused and exist only to match the definition
 * lambdas. The cast holds because Retrofit.create returns a proxy implementing the class passed
 * in.
 */
private fun provideAigcService(scope: Scope, params: ParametersHolder): SummarizeTaskApi = createLocalService(SummarizeTaskApi::class.java) as SummarizeTaskApi

/**
 * Same pattern as provideAigcService: a localhost-bound AccountApi proxy, with scope and params
 * ignored.
 */
private fun provideAccountApi(scope: Scope, params: ParametersHolder): AccountApi = createLocalService(AccountApi::class.java) as AccountApi

private fun provideHistoryApi(scope: Scope, params: ParametersHolder): HistoryApi = createLocalService(HistoryApi::class.java) as HistoryApi

private fun provideFileSharingApi(scope: Scope, params: ParametersHolder): FileSharingApi = createLocalService(FileSharingApi::class.java) as FileSharingApi

/**
 * Test AigcRepository wrapping the AIGCApi obtained through scope.f and cast; in defineTestModule
 * that type is bound to provideLocalAigcApi.
 */
private fun provideAigcRepository(scope: Scope, params: ParametersHolder): AigcRepository = AigcRepository(scope.f(AIGCApi::class, null, null) as AIGCApi)

/**
 * Unlike provideAccountRepositoryWithConfig, which reads ApiClientFactory.retrofit, this builds a
 * bare localhost Retrofit on every call. Because AccountService is a factory binding, each
 * resolution gets a fresh one.
 */
private fun provideAccountRepository(scope: Scope, params: ParametersHolder): AccountService {
    val accountApi = scope.f(AccountApi::class, null, null) as AccountApi
    // Only a base URL is set, so Retrofit uses its own default client and built-in converters
    // rather than ApiClientFactory.gson.
    val retrofit = Retrofit.Builder().baseUrl("https://localhost").build()
    return AccountServiceImpl(accountApi, retrofit)
}

/**
 * The test UserFileApi is a HistoryFileRepository over the localhost HistoryApi binding.
 */
private fun provideHistoryRequester(scope: Scope, params: ParametersHolder): UserFileApi = HistoryFileRepository(scope.f(HistoryApi::class, null, null) as HistoryApi)

/**
 * Same body as provideFileSharingRequesterFactory; only the FileSharingApi bound in the
 * surrounding module differs.
 */
private fun provideFileSharingRequester(scope: Scope, params: ParametersHolder): ShareCreator = ShareCreator(scope.f(FileSharingApi::class, null, null) as FileSharingApi)

/**
 * Builds its own TaskApiFactory on each call. The production counterpart resolves the shared
 * NewTaskApiFactory instead, and the test module binds neither type.
 */
private fun provideAigcUseCase(scope: Scope, params: ParametersHolder): SummarizeTaskRepository {
    // Inside defineTestModule this SummarizeTaskApi is the localhost proxy from
    // provideAigcService.
    val api = scope.f(SummarizeTaskApi::class, null, null) as SummarizeTaskApi
    // SummarizeTaskRepository is registered as a factory, so every resolution in the test module
    // gets a TaskApiFactory of its own, never one shared with other repositories.
    return SummarizeTaskRepository(api, TaskApiFactory())
}

/**
 * Production bindings: the APIs use the real HTTP clients.
 */
private fun defineAppModule(module: Module) {
    // Each block registers one type. Singleton blocks wrap the definition in SingleInstanceFactory
    // and make the extra module.e()/module.g() call. Factory blocks further down use
    // FactoryInstanceFactory and skip that call. Keep this split when adding a binding.
    run {
        // Wraps the plain provider in the (Scope, ParametersHolder) shape that BeanDefinition
        // expects. For a singleton the lambda runs lazily, on first request, not when the module
        // is built.
        val definition: (Scope, ParametersHolder) -> AIGCApi = { scope, params ->
            provideAigcApi(scope, params)
        }
        // After the first argument, BeanDefinition gets the primary type AIGCApi::class, a null
        // qualifier so the type alone identifies the binding, the definition lambda,
        // Kind.Singleton and no secondary types. SingleInstanceFactory keeps the first instance
        // built and returns it on later requests.
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AIGCApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        // The KoinDefinition built after these calls is not kept; only the TaskApiFactory block
        // below passes its KoinDefinition on.
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        // Like AIGCApi, this goes through createWithAigcClient, which builds a separate Retrofit
        // per call, so the two APIs hold distinct Retrofit instances.
        val definition: (Scope, ParametersHolder) -> SummarizeTaskApi = { scope, params ->
            provideAigcServiceRemote(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                SummarizeTaskApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        // AccountApi, HistoryApi and FileSharingApi use ApiClientFactory.create, that is the
        // default client and Domains.baseUrl.
        val definition: (Scope, ParametersHolder) -> AccountApi = { scope, params ->
            provideAccountApiRemote(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AccountApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> HistoryApi = { scope, params ->
            provideHistoryApiRemote(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                HistoryApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> FileSharingApi = { scope, params ->
            provideFileSharingApiRemote(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                FileSharingApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    // TaskApiFactory has no dependencies, so one instance serves the module.
    // provideAigcUseCaseWithServer resolves it as NewTaskApiFactory, not TaskApiFactory. Dropping
    // the secondary type below breaks SummarizeTaskRepository creation.
    run {
        // provideAigcSupport ignores scope and params and returns a new TaskApiFactory; as a
        // singleton this happens once per Koin application.
        val definition: (Scope, ParametersHolder) -> TaskApiFactory = { scope, params ->
            provideAigcSupport(scope, params)
        }
        // The secondary-types list here is empty, like every other block's; NewTaskApiFactory is
        // named only in the call after registration.
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                TaskApiFactory::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        // Also resolvable as NewTaskApiFactory.
        z8.a_2.a(
            KoinDefinition(module, instanceFactory),
            NewTaskApiFactory::class
        )
    }

    // Kind.Factory with FactoryInstanceFactory: every request runs provideAigcRepositoryWithServer
    // again and returns a new AigcRepository, so callers never share one.
    run {
        val definition: (Scope, ParametersHolder) -> AigcRepository = { scope, params ->
            provideAigcRepositoryWithServer(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AigcRepository::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        // Each AccountService receives ApiClientFactory.retrofit, a getter that builds a new
        // default Retrofit on each read, so no two AccountService instances share a Retrofit.
        val definition: (Scope, ParametersHolder) -> AccountService = { scope, params ->
            provideAccountRepositoryWithConfig(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AccountService::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        // The bound type is UserFileApi, so callers must request UserFileApi;
        // HistoryFileRepository itself is not registered as a type.
        val definition: (Scope, ParametersHolder) -> UserFileApi = { scope, params ->
            provideHistoryRequesterFactory(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                UserFileApi::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        // Here the bound type and the constructed class are the same, ShareCreator.
        val definition: (Scope, ParametersHolder) -> ShareCreator = { scope, params ->
            provideFileSharingRequesterFactory(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                ShareCreator::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    // Needs both SummarizeTaskApi and NewTaskApiFactory, which are registered above in this
    // module.
    run {
        // If the NewTaskApiFactory binding is missing, the failure shows only when this factory
        // runs on a request, not when the module loads.
        val definition: (Scope, ParametersHolder) -> SummarizeTaskRepository = { scope, params ->
            provideAigcUseCaseWithServer(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                SummarizeTaskRepository::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }
}

/**
 * Production AIGCApi: a Retrofit proxy over HttpClients.aigcHttpClient() and Domains.baseUrl, cast
 * from the Any that createWithAigcClient returns.
 */
private fun provideAigcApi(scope: Scope, params: ParametersHolder): AIGCApi = ApiClientFactory.createWithAigcClient(AIGCApi::class.java) as AIGCApi

private fun provideAigcServiceRemote(scope: Scope, params: ParametersHolder): SummarizeTaskApi = ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi

/**
 * ApiClientFactory.create builds a fresh Retrofit per call, but the singleton binding limits this
 * provider to one run per Koin application.
 */
private fun provideAccountApiRemote(scope: Scope, params: ParametersHolder): AccountApi = ApiClientFactory.create(AccountApi::class.java) as AccountApi

private fun provideHistoryApiRemote(scope: Scope, params: ParametersHolder): HistoryApi = ApiClientFactory.create(HistoryApi::class.java) as HistoryApi

private fun provideFileSharingApiRemote(scope: Scope, params: ParametersHolder): FileSharingApi = ApiClientFactory.create(FileSharingApi::class.java) as FileSharingApi

/**
 * Has no dependencies, so scope and params go unused.
 */
private fun provideAigcSupport(scope: Scope, params: ParametersHolder): TaskApiFactory = TaskApiFactory()

/**
 * Same body as provideAigcRepository; the two differ only in which module's AIGCApi binding they
 * receive.
 */
private fun provideAigcRepositoryWithServer(scope: Scope, params: ParametersHolder): AigcRepository = AigcRepository(scope.f(AIGCApi::class, null, null) as AIGCApi)

/**
 * ApiClientFactory.retrofit is read inside the provider, so the Retrofit is built at resolution
 * time, not when the module is defined.
 */
private fun provideAccountRepositoryWithConfig(scope: Scope, params: ParametersHolder): AccountService = AccountServiceImpl(scope.f(AccountApi::class, null, null) as AccountApi, ApiClientFactory.retrofit)

private fun provideHistoryRequesterFactory(scope: Scope, params: ParametersHolder): UserFileApi = HistoryFileRepository(scope.f(HistoryApi::class, null, null) as HistoryApi)

private fun provideFileSharingRequesterFactory(scope: Scope, params: ParametersHolder): ShareCreator = ShareCreator(scope.f(FileSharingApi::class, null, null) as FileSharingApi)

/**
 * NewTaskApiFactory resolves to the TaskApiFactory singleton through its secondary type binding.
 */
private fun provideAigcUseCaseWithServer(scope: Scope, params: ParametersHolder): SummarizeTaskRepository = SummarizeTaskRepository(
    scope.f(SummarizeTaskApi::class, null, null) as SummarizeTaskApi,
    scope.f(NewTaskApiFactory::class, null, null) as NewTaskApiFactory
)

/**
 * Returns the production module.
 */
fun getAppModule(): Module = appModule

/**
 * Returns a new module whose APIs are bound to a localhost Retrofit.
 */
fun getTestModule(): Module {
    return c_2.b(false, { defineTestModule(it) }, 1, null)
}

/**
 * Mirrors defineAppModule block for block, with the same types, kinds and order, swapping each
 * provider for a localhost or locally constructed one. It has one block fewer: the TaskApiFactory
 * singleton.
 */
private fun defineTestModule(module: Module) {
    run {
        // AIGCApi, like the other four test APIs, is a localhost proxy; no HttpClients client is
        // involved.
        val definition: (Scope, ParametersHolder) -> AIGCApi = { scope, params ->
            provideLocalAigcApi(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AIGCApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> SummarizeTaskApi = { scope, params ->
            provideAigcService(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                SummarizeTaskApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> AccountApi = { scope, params ->
            provideAccountApi(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AccountApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> HistoryApi = { scope, params ->
            provideHistoryApi(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                HistoryApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> FileSharingApi = { scope, params ->
            provideFileSharingApi(scope, params)
        }
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                FileSharingApi::class,
                null,
                definition,
                Kind.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    // The test repositories stay Kind.Factory, as in production, so tests see the same per-request
    // lifetime.
    run {
        val definition: (Scope, ParametersHolder) -> AigcRepository = { scope, params ->
            provideAigcRepository(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AigcRepository::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> AccountService = { scope, params ->
            provideAccountRepository(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                AccountService::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> UserFileApi = { scope, params ->
            provideHistoryRequester(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                UserFileApi::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    run {
        val definition: (Scope, ParametersHolder) -> ShareCreator = { scope, params ->
            provideFileSharingRequester(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                ShareCreator::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }

    // Resolving SummarizeTaskRepository here never touches NewTaskApiFactory, so this module works
    // without that binding.
    run {
        val definition: (Scope, ParametersHolder) -> SummarizeTaskRepository = { scope, params ->
            provideAigcUseCase(scope, params)
        }
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(
                w8.c_2.e.a(),
                SummarizeTaskRepository::class,
                null,
                definition,
                Kind.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        KoinDefinition(module, instanceFactory)
    }
}

/**
 * Creates a Retrofit service bound to https://localhost.
 */
private fun createLocalService(serviceClass: Class<*>): Any {
    // Retrofit.Builder.build() throws IllegalStateException without a base URL, so baseUrl is
    // required here. No client or converter factory is added, which leaves Retrofit's defaults in
    // place.
    val retrofit = Retrofit.Builder()
        .baseUrl("https://localhost")
        .build()
    // Retrofit.create throws IllegalArgumentException unless serviceClass is an interface. The
    // returned proxy is typed Any, so each caller casts it.
    return retrofit.create(serviceClass)
}

/**
 * Test AIGCApi; its singleton binding means one localhost Retrofit and proxy per Koin application.
 */
private fun provideLocalAigcApi(scope: Scope, params: ParametersHolder): AIGCApi = createLocalService(AIGCApi::class.java) as AIGCApi
