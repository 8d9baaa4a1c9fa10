package app.network

import r8.h_2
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
import tech.cylato.api.aigc.ValueHolderFactory
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.requester.ShareCreator
import tech.cylato.api.requester.UserFileApi
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.FileSharingApi
import tech.cylato.api.server.HistoryApi
import z8.c_2
import kotlin.reflect.KClass

// Built once; shared by every getAppModule() call.
private val appModule: t8.a_2 = c_2.b(false, { defineAppModule(it) }, 1, null)

private fun provideAigcService(single: x8.b_2, params: u8.a_2): SummarizeTaskApi = createLocalService(SummarizeTaskApi::class.java) as SummarizeTaskApi

private fun provideAccountApi(single: x8.b_2, params: u8.a_2): AccountApi = createLocalService(AccountApi::class.java) as AccountApi

private fun provideHistoryApi(single: x8.b_2, params: u8.a_2): HistoryApi = createLocalService(HistoryApi::class.java) as HistoryApi

private fun provideFileSharingApi(single: x8.b_2, params: u8.a_2): FileSharingApi = createLocalService(FileSharingApi::class.java) as FileSharingApi

/**
 * Resolves AIGCApi from the same container, so an AIGCApi binding must be loaded alongside this
 * one.
 */
private fun provideAigcRepository(factory: x8.b_2, params: u8.a_2): AigcRepository = AigcRepository(factory.f(AIGCApi::class, null, null) as AIGCApi)

private fun provideAccountRepository(factory: x8.b_2, params: u8.a_2): AccountService {
    val accountApi = factory.f(AccountApi::class, null, null) as AccountApi
    // The Retrofit given to AccountServiceImpl here is a separate localhost instance, not the one
    // behind accountApi.
    val retrofit = Retrofit.Builder().baseUrl("https://localhost").build()
    return AccountServiceImpl(accountApi, retrofit)
}

private fun provideHistoryRequester(factory: x8.b_2, params: u8.a_2): UserFileApi = HistoryFileRepository(factory.f(HistoryApi::class, null, null) as HistoryApi)

private fun provideFileSharingRequester(factory: x8.b_2, params: u8.a_2): ShareCreator = ShareCreator(factory.f(FileSharingApi::class, null, null) as FileSharingApi)

/**
 * Builds its own TaskApiFactory on each call. The production counterpart resolves the shared
 * ValueHolderFactory instead, and the test module binds neither type.
 */
private fun provideAigcUseCase(factory: x8.b_2, params: u8.a_2): SummarizeTaskRepository {
    val api = factory.f(SummarizeTaskApi::class, null, null) as SummarizeTaskApi
    return SummarizeTaskRepository(api, TaskApiFactory())
}

/**
 * Production bindings: the APIs use the real HTTP clients.
 */
private fun defineAppModule(module: t8.a_2) {
    // Each block registers one type. Singleton blocks wrap the definition in h_2 and make the
    // extra module.e()/module.g() call. Factory blocks further down use r8.a_2 and skip that call.
    // Keep this split when adding a binding.
    run {
        val definition: (x8.b_2, u8.a_2) -> AIGCApi = { scope, params ->
            provideAigcApi(scope, params)
        }
        // AIGCApi is a singleton, so every resolution shares one Retrofit proxy built on
        // aigcHttpClient.
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                AIGCApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    // SummarizeTaskApi also runs on aigcHttpClient. The account, history and file-sharing APIs
    // below use defaultHttpClient through ApiClientFactory.create.
    run {
        val definition: (x8.b_2, u8.a_2) -> SummarizeTaskApi = { scope, params ->
            provideAigcServiceRemote(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                SummarizeTaskApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> AccountApi = { scope, params ->
            provideAccountApiRemote(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                AccountApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> HistoryApi = { scope, params ->
            provideHistoryApiRemote(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                HistoryApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> FileSharingApi = { scope, params ->
            provideFileSharingApiRemote(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                FileSharingApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    // TaskApiFactory has no dependencies, so one instance serves the module.
    // provideAigcUseCaseWithServer resolves it as ValueHolderFactory, not TaskApiFactory. Dropping
    // the secondary type below breaks SummarizeTaskRepository creation.
    run {
        val definition: (x8.b_2, u8.a_2) -> TaskApiFactory = { scope, params ->
            provideAigcSupport(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                TaskApiFactory::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        // Also resolvable as ValueHolderFactory.
        z8.a_2.a(
            o8.e_2(module, instanceFactory),
            ValueHolderFactory::class
        )
    }

    // Repositories from here on are Factory bindings: each resolution builds a new object around
    // the shared singleton API.
    run {
        val definition: (x8.b_2, u8.a_2) -> AigcRepository = { scope, params ->
            provideAigcRepositoryWithServer(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                AigcRepository::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    // Each AccountService gets a fresh Retrofit, because ApiClientFactory.retrofit builds one on
    // every read.
    run {
        val definition: (x8.b_2, u8.a_2) -> AccountService = { scope, params ->
            provideAccountRepositoryWithConfig(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                AccountService::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> UserFileApi = { scope, params ->
            provideHistoryRequesterFactory(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                UserFileApi::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> ShareCreator = { scope, params ->
            provideFileSharingRequesterFactory(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                ShareCreator::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    // Needs both SummarizeTaskApi and ValueHolderFactory, which are registered above in this
    // module.
    run {
        val definition: (x8.b_2, u8.a_2) -> SummarizeTaskRepository = { scope, params ->
            provideAigcUseCaseWithServer(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                SummarizeTaskRepository::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }
}

/**
 * Uses aigcHttpClient. The non-AIGC providers below go through create and so use
 * defaultHttpClient.
 */
private fun provideAigcApi(single: x8.b_2, params: u8.a_2): AIGCApi = ApiClientFactory.createWithDefaultClient(AIGCApi::class.java) as AIGCApi

private fun provideAigcServiceRemote(single: x8.b_2, params: u8.a_2): SummarizeTaskApi = ApiClientFactory.createWithDefaultClient(SummarizeTaskApi::class.java) as SummarizeTaskApi

private fun provideAccountApiRemote(single: x8.b_2, params: u8.a_2): AccountApi = ApiClientFactory.create(AccountApi::class.java) as AccountApi

private fun provideHistoryApiRemote(single: x8.b_2, params: u8.a_2): HistoryApi = ApiClientFactory.create(HistoryApi::class.java) as HistoryApi

private fun provideFileSharingApiRemote(single: x8.b_2, params: u8.a_2): FileSharingApi = ApiClientFactory.create(FileSharingApi::class.java) as FileSharingApi

private fun provideAigcSupport(single: x8.b_2, params: u8.a_2): TaskApiFactory = TaskApiFactory()

private fun provideAigcRepositoryWithServer(factory: x8.b_2, params: u8.a_2): AigcRepository = AigcRepository(factory.f(AIGCApi::class, null, null) as AIGCApi)

/**
 * ApiClientFactory.retrofit is unrelated to the Retrofit behind the resolved AccountApi. Both use
 * Domains.baseUrl and the shared Gson, but they use different client setup paths.
 */
private fun provideAccountRepositoryWithConfig(factory: x8.b_2, params: u8.a_2): AccountService = AccountServiceImpl(factory.f(AccountApi::class, null, null) as AccountApi, ApiClientFactory.retrofit)

private fun provideHistoryRequesterFactory(factory: x8.b_2, params: u8.a_2): UserFileApi = HistoryFileRepository(factory.f(HistoryApi::class, null, null) as HistoryApi)

private fun provideFileSharingRequesterFactory(factory: x8.b_2, params: u8.a_2): ShareCreator = ShareCreator(factory.f(FileSharingApi::class, null, null) as FileSharingApi)

/**
 * ValueHolderFactory resolves to the TaskApiFactory singleton through its secondary type binding.
 */
private fun provideAigcUseCaseWithServer(factory: x8.b_2, params: u8.a_2): SummarizeTaskRepository = SummarizeTaskRepository(
    factory.f(SummarizeTaskApi::class, null, null) as SummarizeTaskApi,
    factory.f(ValueHolderFactory::class, null, null) as ValueHolderFactory
)

/**
 * Returns the production module.
 */
fun getAppModule(): t8.a_2 = appModule

/**
 * Returns a new module whose APIs are bound to a localhost Retrofit.
 */
fun getTestModule(): t8.a_2 {
    // Unlike getAppModule, this builds a new module on each call, so test callers never share
    // definitions with each other or with the production module.
    return c_2.b(false, { defineTestModule(it) }, 1, null)
}

private fun defineTestModule(module: t8.a_2) {
    run {
        val definition: (x8.b_2, u8.a_2) -> AIGCApi = { scope, params ->
            provideLocalAigcApi(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                AIGCApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> SummarizeTaskApi = { scope, params ->
            provideAigcService(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                SummarizeTaskApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> AccountApi = { scope, params ->
            provideAccountApi(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                AccountApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> HistoryApi = { scope, params ->
            provideHistoryApi(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                HistoryApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> FileSharingApi = { scope, params ->
            provideFileSharingApi(scope, params)
        }
        val instanceFactory = h_2(
            o8.b_2(
                w8.c_2.e.a(),
                FileSharingApi::class,
                null,
                definition,
                o8.d_2.Singleton,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        if (module.e()) module.g(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> AigcRepository = { scope, params ->
            provideAigcRepository(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                AigcRepository::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> AccountService = { scope, params ->
            provideAccountRepository(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                AccountService::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> UserFileApi = { scope, params ->
            provideHistoryRequester(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                UserFileApi::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> ShareCreator = { scope, params ->
            provideFileSharingRequester(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                ShareCreator::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }

    run {
        val definition: (x8.b_2, u8.a_2) -> SummarizeTaskRepository = { scope, params ->
            provideAigcUseCase(scope, params)
        }
        val instanceFactory = r8.a_2(
            o8.b_2(
                w8.c_2.e.a(),
                SummarizeTaskRepository::class,
                null,
                definition,
                o8.d_2.Factory,
                emptyList<KClass<*>>()
            )
        )
        module.f(instanceFactory)
        o8.e_2(module, instanceFactory)
    }
}

/**
 * Creates a Retrofit service bound to https://localhost.
 */
private fun createLocalService(serviceClass: Class<*>): Any {
    // No client or converter factory is set. Retrofit therefore creates its own OkHttpClient and
    // applies only its built-in converters, not the shared Gson. Each call builds a new Retrofit.
    val retrofit = Retrofit.Builder()
        .baseUrl("https://localhost")
        .build()
    return retrofit.create(serviceClass)
}

/**
 * The AIGCApi counterpart of the localhost providers at the top of the file. It is private and
 * used only by defineTestModule.
 */
private fun provideLocalAigcApi(single: x8.b_2, params: u8.a_2): AIGCApi = createLocalService(AIGCApi::class.java) as AIGCApi
