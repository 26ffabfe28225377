package com.zalnobex.experience_trindade_porto.ui.splash

import android.content.Context
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalnobex.domain.model.AppSettings
import com.zalnobex.domain.model.Download
import com.zalnobex.domain.model.Language
import com.zalnobex.domain.model.Organization
import com.zalnobex.domain.model.Version
import com.zalnobex.domain.use_case.configure_app_settings.ConfigureAppSettingsResult
import com.zalnobex.domain.use_case.configure_app_settings.ConfigureAppSettingsUseCase
import com.zalnobex.domain.use_case.configure_initial_app_data.ConfigureInitialAppDataResult
import com.zalnobex.domain.use_case.configure_initial_app_data.ConfigureInitialAppDataUseCase
import com.zalnobex.domain.use_case.create_user.CreateUserResult
import com.zalnobex.domain.use_case.create_user.CreateUserUseCase
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsResult
import com.zalnobex.domain.use_case.get_app_settings.GetAppSettingsUseCase
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextResult
import com.zalnobex.domain.use_case.get_current_language_context.GetCurrentLanguageContextUseCase
import com.zalnobex.domain.use_case.get_current_user.GetCurrentUserResult
import com.zalnobex.domain.use_case.get_current_user.GetCurrentUserUseCase
import com.zalnobex.domain.use_case.get_user_downloads.GetUserDownloadsResult
import com.zalnobex.domain.use_case.get_user_downloads.GetUserDownloadsUseCase
import com.zalnobex.domain.use_case.initialize_application_data.InitializeApplicationDataResult
import com.zalnobex.domain.use_case.initialize_application_data.InitializeApplicationDataUseCase
import com.zalnobex.domain.use_case.restore_current_user_app_settings.RestoreCurrentUserAppSettingsResult
import com.zalnobex.domain.use_case.restore_current_user_app_settings.RestoreCurrentUserAppSettingsUseCase
import com.zalnobex.experience_trindade_porto.application.BaseApplication
import com.zalnobex.experience_trindade_porto.application.data.LanguageData
import com.zalnobex.experience_trindade_porto.application.data.OrganizationData
import com.zalnobex.experience_trindade_porto.application.data.VersionData
import com.zalnobex.experience_trindade_porto.application.util.DETECTION_ENABLED
import com.zalnobex.experience_trindade_porto.application.util.INSTALLED_FROM_STORE
import com.zalnobex.experience_trindade_porto.application.util.NORMAL_FONT_SIZE
import com.zalnobex.experience_trindade_porto.application.util.STATISTICS_ENABLED
import com.zalnobex.experience_trindade_porto.ui.splash.model.MessageType
import com.zalnobex.experience_trindade_porto.ui.splash.model.Navigate
import com.zalnobex.experience_trindade_porto.ui.splash.model.NavigateTo
import com.zalnobex.experience_trindade_porto.ui.splash.model.PresentMessage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Drives the splash sequence. The view observes the StateFlows below and reports each finished
 * step back through the public functions, which advance the sequence.
 */
class SplashViewModel(
    private val _getCurrentLanguageContextUseCase: GetCurrentLanguageContextUseCase,
    private val _getAppSettingsUseCase: GetAppSettingsUseCase,
    private val _configureAppSettingsUseCase: ConfigureAppSettingsUseCase,
    private val _configureInitialAppDataUseCase: ConfigureInitialAppDataUseCase,
    private val _getCurrentUserUseCase: GetCurrentUserUseCase,
    private val _createUserUseCase: CreateUserUseCase,
    private val _restoreCurrentUserAppSettingsUseCase: RestoreCurrentUserAppSettingsUseCase,
    private val _getUserDownloadsUseCase: GetUserDownloadsUseCase,
    private val _initializeApplicationDataUseCase: InitializeApplicationDataUseCase
) : ViewModel() {

    /**
     * True asks the view to configure the splash screen. splashScreenConfigured lowers it again.
     */
    private val _configureSplashView = MutableStateFlow(false)
    val configureSplashView: StateFlow<Boolean> = _configureSplashView.asStateFlow()

    /**
     * True asks the view to hide the splash screen. splashScreenHidden lowers it and starts
     * initialization.
     */
    private val _hideSplashView = MutableStateFlow(false)
    val hideSplashView: StateFlow<Boolean> = _hideSplashView.asStateFlow()

    /**
     * Null means no message is shown. Each handler for an accepted or denied message resets it to
     * null before acting.
     */
    private val _presentMessage = MutableStateFlow<PresentMessage?>(null)
    val presentMessage: StateFlow<PresentMessage?> = _presentMessage.asStateFlow()

    private val _languageContext = MutableStateFlow<Context?>(null)
    val languageContext: StateFlow<Context?> = _languageContext.asStateFlow()

    /**
     * Null means no pending navigation. The view must call navigationConcluded after acting on a
     * value.
     */
    private val _navigate = MutableStateFlow<Navigate?>(null)
    val navigate: StateFlow<Navigate?> = _navigate.asStateFlow()

    /**
     * Assigned in initializeApplication before observeCurrentUser is launched, so the Success
     * branch can read it without an uninitialized-property exception. Any earlier read would
     * throw.
     */
    private lateinit var _appSettings: AppSettings

    // Variavel responsavel por controlar os processos de criacao do usuario, retorno
    // de configuracoes e downloads e inicializacao dos dados da aplicacao apenas uma unica vez,
    // pois quando tornar observavel o objeto usuario eh possivel que o mesmo seja definido
    // multiplas vezes ocasionando erros
    private var _applicationDataConfigured = false
    /**
     * Guards observeCurrentUser so it is launched at most once per ViewModel. Without it, each run
     * of initializeApplication would add another collector and route every user emission several
     * times.
     */
    private var _observingCurrentUser = false
    /**
     * Set to true just before a user is created in this session. The next Success emission then
     * sends the user to data configuration instead of the install and downloads checks, and clears
     * the flag. It has to be set before createNewUser runs, or that emission would take the
     * regular path.
     */
    private var _userUndefined = false

    /**
     * The language context is observed from construction, independent of the splash and
     * initialization steps.
     */
    init {
        // The flag is raised only on Android 12 (API 31, S) and later. On older versions it stays
        // false from the start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) _configureSplashView.value = true
        observeLanguageContext()
    }

    // Funcao utilizada para ser invocada apos alguns procedimentos realizados na sua implementacao
    // serem concluidos
    fun splashScreenConfigured() {
        // Both flags are StateFlows that replay to new collectors. Lowering this one first means a
        // later collector never sees configuration requested again once hiding has begun.
        _configureSplashView.value = false
        _hideSplashView.value = true
    }

    // Funcao utilizada para ser invocada apos a Splash Screen do sistema operacional for ocultada
    fun splashScreenHidden() {
        // Lowered before initializing so a collector that receives the replayed value does not
        // call back in and start a second run.
        _hideSplashView.value = false
        // Dar inicio ao processo de inicializacao da aplicacao
        initializeApplication()
    }

    // Funcao utilizada para ser invocada apos a aceitacao da mensagem de criacao de um novo usuario
    fun createNewUserMessageAccepted() {
        // Marks the user as undefined before creating it. The resulting Success emission then
        // routes to data configuration, and a failed creation shows the application error.
        viewModelScope.launch {
            // Atualizar a mensagem como nula
            _presentMessage.value = null
            // Atualizar o estado da variavel menos usuario indefinido
            _userUndefined = true
            // Criar um novo usuario
            if (!createNewUser()) _presentMessage.value =
                PresentMessage(MessageType.APPLICATION_ERROR)
        }
    }

    // Funcao utilizada para ser invocada apos a negacao da mensagem de criacao de um novo usuario
    fun createNewUserMessageDenied() {
        // Keeps the current user and loads the data straight away, with no check of the user's
        // downloads.
        viewModelScope.launch {
            // Atualizar a mensagem como nula
            _presentMessage.value = null
            // Inicializar os dados da aplicacao
            if (initializeApplicationData()) _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
            // else - Caso o retorno do procedimento seja false atualizar a mensagem para ser
            //        apresentada com mensagem do tipo erro interno do aplicativo
            else _presentMessage.value =
                PresentMessage(messageType = MessageType.APPLICATION_ERROR)
        }
    }

    // Funcao utilizada para ser invocada apos a aceitacao da mensagem de erro interno da aplicacao
    fun applicationErrorMessageAccepted() {
        // Atualizar a mensagem como nula
        _presentMessage.value = null
        // Atualizar a operacao de navegacao para fechar a aplicacao
        _navigate.value = Navigate(NavigateTo.CLOSE_APPLICATION)
    }

    // Funcao utilizada para ser invocada apos a conclusao do processo de navegacao
    fun navigationConcluded() {
        // navigate is a StateFlow and replays its current value to every new collector. Clearing
        // it keeps a collector that starts again, for example after a configuration change, from
        // repeating the same navigation.
        _navigate.value = null
    }

    // Funcao utilizada para observar o contexto de localizacao que deverah ser utilizado na
    // populacao de todos os textos presente na interface grafica
    private fun observeLanguageContext() {
        viewModelScope.launch {
            // A new language context replaces the one being handled. An error leaves the last
            // published context unchanged.
            _getCurrentLanguageContextUseCase().collectLatest { result ->
                when (result) {
                    is GetCurrentLanguageContextResult.Success -> {
                        // Stays null until the first successful emission, so the view has to
                        // handle a null context.
                        _languageContext.value = result.data
                    }

                    is GetCurrentLanguageContextResult.Error -> {
                        // Placeholder
                    }
                }
            }
        }
    }

    // Funcao utilizada para dar inicio ao procedimento de inicializacao do aplicativo
    private fun initializeApplication() {
        // The order is fixed: read settings, write first-run settings if filesDir is empty, load
        // initial data once, then start observing the user. Each later step depends on the earlier
        // ones having succeeded.
        viewModelScope.launch {
            // Inicializar as configuracoes do aplicativo
            val appSettings = getAppSettings()
            // Verificar se houve algum erro no retorno das configuracoes do aplicativo
            if (appSettings == null) _presentMessage.value =
                PresentMessage(messageType = MessageType.APPLICATION_ERROR)
            // else - Caso valor retornado for valido prosseguir com o procedimento
            else {
                // Inicializar variavel global das configuracoes
                _appSettings = appSettings
                // Caso o diretorio de arquivos das configuracoes for vazio
                if (_appSettings.filesDir.isEmpty()) {
                    // Configurar as configuracoes da aplicacao
                    val configured = configureAppSettings(
                        filesDir = BaseApplication.getApplicationFilesDir(),
                        installedFromAppStore = INSTALLED_FROM_STORE,
                        statisticsEnabled = STATISTICS_ENABLED,
                        detectionEnabled = DETECTION_ENABLED,
                        fontSize = NORMAL_FONT_SIZE,
                        defaultLanguage = LanguageData.createPortugueseLanguage(),
                        supportedLanguages = LanguageData.createLanguages()
                    )
                    // Verificar se as configuracoes foram definidas com sucesso
                    if (!configured) {
                        // Failing to write the first-run settings stops the run before initial
                        // data or user observation starts.
                        _presentMessage.value =
                            PresentMessage(messageType = MessageType.APPLICATION_ERROR)
                        // Nothing after this point runs on this launch, so _appSettings keeps the
                        // values read before configuring.
                        return@launch
                    }
                    // Reler as configuracoes apos a configuracao inicial
                    _appSettings = getAppSettings() ?: run {
                        _presentMessage.value =
                            PresentMessage(messageType = MessageType.APPLICATION_ERROR)
                        return@launch
                    }
                }
                // Verificar se os dados iniciais foram configurados
                // else - Caso os dados iniciais nao foram configurados
                if (!_applicationDataConfigured) {
                    // Configurar os dados iniciais da aplicacao
                    val initialDataConfigured = configureInitialAppData(
                        supportedLanguages = LanguageData.createLanguages(),
                        supportedVersionsByLanguage = VersionData.createVersions(),
                        supportedOrganizationsByLanguage = OrganizationData.createOrganizations()
                    )
                    // Verificar se os dados iniciais foram configurados com sucesso
                    if (!initialDataConfigured) {
                        // _applicationDataConfigured stays false on this path, so a later call to
                        // initializeApplication tries the initial data again.
                        _presentMessage.value =
                            PresentMessage(messageType = MessageType.APPLICATION_ERROR)
                        // Returning here also skips starting the user observation.
                        return@launch
                    }
                    // else - Caso os dados iniciais foram configurados com sucesso
                    else _applicationDataConfigured = true
                }
                // Verificar se o objeto usuario ainda nao esta sendo observado
                if (!_observingCurrentUser) {
                    // Observar o objeto usuario
                    observeCurrentUser()
                    // Definir variavel que verifica se o objeto esta sendo observado como verdadeira
                    _observingCurrentUser = true
                }
            }
        }
    }

    // Funcao utilizada para obter as configuracoes do aplicativo
    private suspend fun getAppSettings(): AppSettings? =
        when (val result = _getAppSettingsUseCase()) {
            is GetAppSettingsResult.Success -> result.data
            is GetAppSettingsResult.Error -> null
        }

    // Funcao utilizada para configurar os dados iniciais de configuracao do aplicativo
    private suspend fun configureAppSettings(
        filesDir: String,
        installedFromAppStore: Boolean,
        statisticsEnabled: Boolean,
        detectionEnabled: Boolean,
        fontSize: Int,
        defaultLanguage: Language,
        supportedLanguages: MutableList<Language>
    ): Boolean =
        when (val result = _configureAppSettingsUseCase(
            filesDir, installedFromAppStore, statisticsEnabled,
            detectionEnabled, fontSize, defaultLanguage, supportedLanguages
        )) {
            is ConfigureAppSettingsResult.Success -> result.data
            is ConfigureAppSettingsResult.Error -> false
        }

    // Funcao utilizada para configurar os dados iniciais do aplicativo
    private suspend fun configureInitialAppData(
        supportedLanguages: MutableList<Language>,
        supportedVersionsByLanguage: Map<Long, List<Version>>,
        supportedOrganizationsByLanguage: Map<Long, List<Organization>>
    ): Boolean =
        when (val result = _configureInitialAppDataUseCase(
            supportedLanguages, supportedVersionsByLanguage, supportedOrganizationsByLanguage
        )) {
            is ConfigureInitialAppDataResult.Success -> result.data
            is ConfigureInitialAppDataResult.Error -> false
        }

    // Funcao utilizada para observar o usuario registrado no aplicativo
    private fun observeCurrentUser() {
        // Launched only through the _observingCurrentUser guard, so there is one collector per
        // ViewModel.
        viewModelScope.launch {
            // collectLatest cancels the handling of an emission that is still suspended (creating
            // the user, restoring settings, reading downloads) as soon as a newer emission
            // arrives. Only the latest user state gets routed.
            _getCurrentUserUseCase().collectLatest { result ->
                // Verificar o tipo de retorno do procedimento de observar o objeto usuario
                when (result) {
                    // Objeto usuario indefinido
                    is GetCurrentUserResult.Undefined -> {
                        // Atualizar o estado da variavel menos usuario indefinido
                        _userUndefined = true
                        // Criar um novo usuario
                        if (!createNewUser()) _presentMessage.value =
                            PresentMessage(messageType = MessageType.APPLICATION_ERROR)
                    }

                    // Objeto usuario retornado de maneira correta
                    is GetCurrentUserResult.Success -> {
                        // Buscar as configuracoes do usuario
                        val appSettingsRestored = restoreCurrentUserAppSettings()
                        // Buscar os downloads do usuario registrado
                        val userDownloads = getUserDownloads(result.data.id)
                        // Verificar se o retorno de restaurar as configuracoes do usuario foi invalido
                        // Confirmar se as configuracoes foram definidas com sucesso
                        if (!appSettingsRestored) _presentMessage.value =
                            PresentMessage(messageType = MessageType.APPLICATION_ERROR)
                        // else - Verificar se o retorno foi valido
                        else {
                            // Verificar se o usuario foi definido
                            if (_userUndefined) {
                                // Atualizar o estado da variavel menos usuario indefinido
                                _userUndefined = false
                                // Definir operacao de navegacao para a tela de configuracao de dados
                                _navigate.value = Navigate(NavigateTo.DATA_CONFIGURATION_ACTIVITY)
                            }
                            // else - Caso o usuario nao foi definido nessa sessao de execucao
                            else {
                                // Verificar se o aplicativo foi instalado por uma plataforma autorizada
                                // Verificar se inicialmente o aplicativo nao foi instalado por uma
                                // plataforma autorizada
                                if (!_appSettings.installedFromPlayStore) _presentMessage.value =
                                    PresentMessage(messageType = MessageType.CREATE_NEW_USER)
                                // else - Caso o aplicativo tenha sido instalado por uma plataforma
                                //        autorizada
                                else {
                                    // Verificar se o usuario nao possui nenhum download
                                    if (userDownloads.isEmpty())
                                        // A failed downloads lookup returns an empty list, so it
                                        // also leads here rather than to an error message.
                                        _navigate.value = Navigate(NavigateTo.DATA_CONFIGURATION_ACTIVITY)
                                    // else - Prosseguir com a inicializacao do aplicativo
                                    // Inicializar os dados do aplicativo
                                    else if (initializeApplicationData())
                                        // The main screen is reached only after the application
                                        // data loads. A false result shows the application error
                                        // instead.
                                        _navigate.value = Navigate(NavigateTo.MAIN_ACTIVITY)
                                    // else - Caso o retorno do procedimento seja false atualizar a
                                    //        mensagem para ser apresentada com mensagem do tipo erro
                                    //        interno do aplicativo
                                    else _presentMessage.value =
                                        PresentMessage(messageType = MessageType.APPLICATION_ERROR)
                                }
                            }
                        }
                    }

                    // Objeto usuario retornado de maneira incorreta
                    is GetCurrentUserResult.Error -> _presentMessage.value =
                        PresentMessage(messageType = MessageType.APPLICATION_ERROR)

                    else -> {
                        // Placeholder
                    }
                }
            }
        }
    }

    // Funcao utilizada para criar um novo usuario
    private suspend fun createNewUser(): Boolean =
        when (val result = _createUserUseCase()) {
            is CreateUserResult.Success -> result.data
            is CreateUserResult.Error -> false
        }

    // Funcao utilizada para restaurar as configuracoes do usuario registrado
    private suspend fun restoreCurrentUserAppSettings(): Boolean =
        when (val result = _restoreCurrentUserAppSettingsUseCase()) {
            is RestoreCurrentUserAppSettingsResult.Success -> result.data
            is RestoreCurrentUserAppSettingsResult.Error -> false
        }

    // Funcao utilizada para obter os downloads registrados pelo usuario
    private suspend fun getUserDownloads(userId: Long): List<Download> =
        when (val result = _getUserDownloadsUseCase(userId)) {
            is GetUserDownloadsResult.Success -> result.data
            is GetUserDownloadsResult.Error -> mutableListOf()
        }

    // Funcao utilizada para buscar e definir todas as configuracoes, entidades e arquivos presentes
    // no banco de dados da aplicacao para seus repositorios
    private suspend fun initializeApplicationData(): Boolean =
        when (val result = _initializeApplicationDataUseCase()) {
            is InitializeApplicationDataResult.Success -> result.data
            is InitializeApplicationDataResult.Error -> false
        }
}
